/*
 * Tests the two ways days move on from day 7: sleeping and a twenty-minute timer kept per player
 * in the dayStartTime map of DayTransitionHandler. Sleeping on day 7 before the doctor is answered
 * does not advance the day; it sends the player to the doctor dimension, where the doctor spawns
 * and talks. Both routes sync the new day to the client.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.events.DayTransitionHandler;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class DayTransitionTest {

    @Test
    void sleepOnDay7ThenAfterTheAnswerAndOnDay8() {
        List<String> log = run("/schizoid reset", "/schizoid setday 7", "sleep");
        assertTrue(printed(log, "[dimension] schizoidmod:doctor_dimension"));
        assertTrue(data().isInDoctorDimension());
        // Within 245 ticks the doctor spawns, and the opening line comes before "Just say yes/no",
        // while the day stays 7.
        log = run("tick 245");
        assertTrue(printed(log, "schizoidmod:doctor_entity"));
        int first = log.indexOf("[msg] §4Doctor: §fYou've come far in this experiment.");
        assertTrue(first >= 0 && first < log.indexOf("[msg] §4Doctor: §fJust say yes/no"));
        assertEquals(7, data().getCurrentDay());

        // Once the doctor is answered, each sleep adds one day: 7 becomes 8, then 8 becomes 9.
        run("/schizoid answer yes", "sleep");
        assertEquals(8, data().getCurrentDay());
        assertEquals(8, clientData().getCurrentDay());
        run("sleep");
        assertEquals(9, data().getCurrentDay());
        assertEquals(9, clientData().getCurrentDay());
    }

    @Test
    void twentyMinuteDaysFrom7To8To9() {
        run("give schizoidmod:pills", "eat", "/schizoid reset", "/schizoid setday 6", "tick");
        Map<UUID, Long> start = get(handler(DayTransitionHandler.class), "dayStartTime");
        UUID id = player().m_20148_();
        // Time left over on day 6 does not move the day on; the test then sets day 7 directly.
        start.put(id, System.currentTimeMillis() - 1_300_000);
        run("tick", "/schizoid setday 7", "tick");
        assertEquals(7, data().getCurrentDay());
        // At 1,190,000 ms, just under twenty minutes, the day stays 7; at 1,200,100 ms it becomes
        // 8.
        start.put(id, System.currentTimeMillis() - 1_190_000);
        run("tick");
        assertEquals(7, data().getCurrentDay());
        start.put(id, System.currentTimeMillis() - 1_200_100);
        run("tick");
        assertEquals(8, data().getCurrentDay());
        assertEquals(8, clientData().getCurrentDay());
        // The next tick keeps day 8, so the timer was restarted; the same twenty minutes again
        // reach day 9.
        run("tick");
        assertEquals(8, data().getCurrentDay());
        start.put(id, System.currentTimeMillis() - 1_200_100);
        run("tick");
        assertEquals(9, data().getCurrentDay());
        assertEquals(9, clientData().getCurrentDay());
    }
}
