/*
 * Checks the one-time meeting with yourself from day 3, with every roll passing. A check tick
 * spawns a you_entity five blocks ahead; 100 ticks later it speaks, moves the player to its spot,
 * is removed and marks the meeting. The tests also check that the entity goes when the player dies
 * and that a block overhead prevents the encounter.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.data;
import static com.example.examplemod.TestGame.fixed;
import static com.example.examplemod.TestGame.handler;
import static com.example.examplemod.TestGame.last;
import static com.example.examplemod.TestGame.nextTickCount;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static com.example.examplemod.TestGame.set;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.entity.YouEntity;
import com.example.examplemod.events.YouEncounterEvent;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class YouEncounterEventTest {

    /**
     * The game is shared by all tests, so the meeting and pills flags left by earlier tests are
     * cleared, and each test starts at day 3 with the handler's rolls always passing.
     */
    @BeforeEach
    void day3NotMetYet() {
        set(handler(YouEncounterEvent.class), "random", fixed(0.0, false, 0));
        data().setMetYourself(false);
        data().setPillsTaken(false);
        run("/schizoid reset", "/schizoid setday 3");
    }

    private static List<String> checkTick() {
        nextTickCount(200); // encounters are rolled every 200 ticks
        return run("tick");
    }

    @Test
    void meetingYourselfInTheOpenEndsAfter100Ticks() {
        run("tp 0 64 0", "look 0 0");
        assertTrue(printed(checkTick(), "schizoidmod:you_entity at 0.5 64.0 5.5"), "5 blocks ahead");
        // 99 ticks after the spawn the message has not yet appeared; the 100th tick below brings
        // it.
        assertFalse(printed(run("tick 99"), "Don't be afraid"));

        List<String> log = run("tick");
        assertTrue(printed(log, "[msg] §fDon't be afraid of yourself."));
        // The player is moved to the spot where the entity stood, 0.5 64.0 5.5.
        assertTrue(printed(log, "[teleport] 0.5 64.0 5.5"));
        assertTrue(log.stream().anyMatch(l -> l.startsWith("[remove]") && l.endsWith("you_entity")));
        assertTrue(data().hasMetYourself());
        // With the meeting now recorded, the next check tick spawns nothing.
        assertFalse(printed(checkTick(), "you_entity"), "only once");
    }

    @Test
    void encounterEndsWhenThePlayerDies() {
        run("tp 0 64 0", "look 0 0");
        assertTrue(printed(checkTick(), "you_entity"));
        YouEntity you = last(YouEntity.class);
        player().m_6469_(player().m_269291_().m_269425_(), Float.MAX_VALUE);
        run("tick 100");
        // The entity is still removed within 100 ticks after the call with Float.MAX_VALUE on the
        // player.
        assertTrue(you.m_213877_(), "no entity left to stare at");
    }

    @Test
    void noEncounterUnderARoof() {
        // A stone block at 67, three above the feet at 64, counts as a roof and stops the
        // encounter.
        run("tp 100 64 0", "look 0 0", "place 100 67 0 stone");
        assertFalse(printed(checkTick(), "you_entity"));

        run("break 100 67 0");
        assertTrue(printed(checkTick(), "you_entity"), "open sky again");
        // Ticks through the 100-tick encounter so that it ends before the next test.
        run("tick 100");
    }
}
