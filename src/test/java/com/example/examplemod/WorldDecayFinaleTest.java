/*
 * Checks the day 9 finale. Over 61 ticks it spawns ten you_entity lines, prints three messages in
 * a fixed order, kills the player and sets the banned flag. Within 25 more ticks it kicks the
 * player, after which player() is null.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class WorldDecayFinaleTest {

    @Test
    void day9FinaleBansKillsAndKicks() {
        List<String> log = run("/schizoid reset", "/schizoid setday 9", "tp 0.5 64 0.5", "tick 61");
        // Counts the log lines that name you_entity, so exactly ten must mention it within the 61
        // ticks.
        assertEquals(10, log.stream().filter(l -> l.contains("schizoidmod:you_entity")).count());
        int failure = log.indexOf("[msg] §4SYSTEM FAILURE");
        assertTrue(failure >= 0 && failure < log.indexOf("[msg] §cCONNECTION LOST"));
        assertTrue(log.indexOf("[msg] §cCONNECTION LOST") < log.indexOf("[msg] §4REALITY COLLAPSED"));
        assertTrue(printed(log, "[death] #"));
        assertTrue(data().isBannedFromExperiment());
        assertTrue(printed(run("tick 25"), "[kick] §4YOU BECAME PART OF THE EXPERIMENT"));
        assertNull(player());
    }
}
