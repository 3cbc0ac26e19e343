/*
 * Checks RandomHorrorEvents with a Random that passes every roll. Nothing happens on day 1 or
 * after pills; from day 2 the stalker, crying and door events run, and the door search picks a
 * particular door. The handler's private cooldown maps are reached by reflection, so that only one
 * event is free to run.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.data;
import static com.example.examplemod.TestGame.fixed;
import static com.example.examplemod.TestGame.get;
import static com.example.examplemod.TestGame.handler;
import static com.example.examplemod.TestGame.nextTickCount;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static com.example.examplemod.TestGame.set;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.events.RandomHorrorEvents;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class RandomHorrorEventsTest {

    /** Every roll of the handler succeeds from now on. */
    private static RandomHorrorEvents rollAlways() {
        RandomHorrorEvents events = handler(RandomHorrorEvents.class);
        set(events, "random", fixed(0.0, false, 0));
        return events;
    }

    private static List<String> tick() {
        nextTickCount(1);
        return run("tick");
    }

    @Test
    void stalkerCryAndDoorFromDay2WithoutPills() {
        rollAlways();
        data().setPillsTaken(false);
        run("/schizoid reset", "tp 0 64 0", "place 0 64 8 oak_door");
        // Even with every roll passing, day 1 after a reset spawns nothing.
        assertFalse(printed(tick(), "unknown_entity"), "day 1");

        run("give schizoidmod:pills", "eat", "/schizoid setday 2");
        assertTrue(data().hasTakenPills());
        // Pills stop the events even on day 2, so the next step clears the flag to let them run.
        assertFalse(printed(tick(), "unknown_entity"), "pills taken");

        data().setPillsTaken(false);
        List<String> log = tick();
        assertTrue(printed(log, "[msg] §7[You feel like you're being watched...]"));
        // The stalker stands 15 blocks out along x from the player's 0.5.
        assertTrue(printed(log, "schizoidmod:unknown_entity at 15.5 64.0 0.5"), "stalker 15 blocks out");
        assertTrue(printed(log, "[msg] §7[You hear crying in the distance...]"));
        assertTrue(printed(log, "[sound] schizoidmod:cry"));
        assertTrue(printed(log, "[packet] ReplaceTexturesPacket"));
        // The door at 0 64 8 has its centre at z 8.5, so the figure lands two blocks farther, at z
        // 10.5.
        assertTrue(printed(log, "schizoidmod:unknown_entity at 0.5 64.5 10.5"), "door figure behind the door");
    }

    @Test
    void doorSearchSkipsNearDoorsAndUpperHalves() {
        RandomHorrorEvents events = rollAlways();
        data().setPillsTaken(false);
        UUID id = player().m_20148_();
        // only the door event may start: the stalker and cry cooldowns run from now
        Map<UUID, Long> stalker = get(events, "lastStalkerSpawn");
        Map<UUID, Long> cry = get(events, "lastCrySound");
        Map<UUID, Long> door = get(events, "lastDoorEvent");
        run("/schizoid reset", "/schizoid setday 2", "tp 200 64 0", "look 0 0",
                "place 200 64 5 oak_door", // squared distance 25: too near
                "place 208 60 0 oak_door"); // lower half 4 below: only its upper half is in the box
        stalker.put(id, System.currentTimeMillis());
        cry.put(id, System.currentTimeMillis());
        // Clearing the door cooldown before each tick lets the door event run again.
        door.clear();
        assertFalse(printed(tick(), "unknown_entity"));

        run("place 200 64 -10 oak_door");
        door.clear();
        List<String> log = tick();
        // This door's centre is at z -9.5, so the figure lands two blocks farther from the player,
        // at -11.5.
        assertTrue(printed(log, "schizoidmod:unknown_entity at 200.5 64.5 -11.5"), String.join("\n", log));

        run("look -90 0", "place 193 64 0 oak_door"); // faces east: behind it is west
        door.clear();
        // The centre of this door is at x 193.5, and the figure stands two blocks farther west, at
        // 191.5.
        assertTrue(printed(tick(), "schizoidmod:unknown_entity at 191.5 64.5 0.5"));
    }
}
