/*
 * Tests three day-2 horror events with the random source of NewHorrorEvents replaced by fixed
 * values, so each chance check passes. Before each test, any open container is closed, the game is
 * reset to day 2 and the player is moved to the origin. A steady view for fifteen seconds spawns a
 * figure with a scream, which is removed within twenty ticks. A cursor-move packet is sent only
 * while a container is open. A placed block's sound is played again twenty ticks later with a
 * glitch sound.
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
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.events.NewHorrorEvents;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NewHorrorEventsTest {
    private NewHorrorEvents events;

    @BeforeEach
    void day2WithEveryRollWon() {
        events = handler(NewHorrorEvents.class);
        set(events, "random", fixed(0.0, false, 3));
        data().setPillsTaken(false);
        run("close", "/schizoid reset", "/schizoid setday 2", "tp 0 64 0");
    }

    @Test
    void steadyGazeOver15SecondsShowsAFigure() {
        nextTickCount(1);
        run("look 0 45", "tick 2"); // the same look on two ticks starts the gaze clock
        Map<UUID, Long> gazeStart = get(events, "gazeStartTime");
        UUID id = player().m_20148_();
        // Moving the gaze start back 15,001 ms puts it just past fifteen seconds.
        gazeStart.put(id, gazeStart.get(id) - 15_001);
        ((Map<?, ?>) get(events, "lastGazeFlash")).clear();

        List<String> log = run("tick");
        // looking 45 degrees down hits the ground one block ahead: the figure stands there
        assertTrue(printed(log, "schizoidmod:unknown_entity at 0.5 64.0 1.5"), String.join("\n", log));
        assertTrue(printed(log, "[sound] schizoidmod:scream3"));
        assertTrue(run("tick 20").stream().anyMatch(l -> l.startsWith("[remove]") && l.endsWith("unknown_entity")));
    }

    @Test
    void cursorMovesOnlyWhileAContainerIsOpen() {
        Map<?, ?> lastMove = get(events, "lastCursorMove");
        // Cleared so that no earlier move time blocks the check at tick 20.
        lastMove.clear();
        nextTickCount(20);
        assertFalse(printed(run("tick"), "MoveCursorPacket"), "no container");

        // Cleared again so that the open-container case starts from the same state.
        lastMove.clear();
        run("open");
        nextTickCount(20);
        List<String> log = run("tick");
        assertTrue(printed(log, "[packet] MoveCursorPacket"));
        assertTrue(printed(log, "[cursor]"));
        assertTrue(printed(log, "[sound] minecraft:ui.button.click"));
    }

    @Test
    void placeSoundIsEchoed20TicksLater() {
        nextTickCount(1);
        // Nineteen ticks after the block is placed, nothing has played at its position yet.
        assertFalse(printed(run("place 3 64 3 stone", "tick 19"), "at 3.5 64.5 3.5"));
        List<String> log = run("tick");
        assertTrue(printed(log, "[sound] minecraft:block.stone.place at 3.5 64.5 3.5"), String.join("\n", log));
        // Two lines name that spot: the echoed place sound and the glitch sound.
        assertEquals(2, log.stream().filter(l -> l.contains("at 3.5 64.5 3.5")).count(), "with the glitch sound");
    }
}
