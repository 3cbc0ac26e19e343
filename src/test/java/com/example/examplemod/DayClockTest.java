/*
 * Tests the wall-clock day counter kept in the player data, the tick-counted task queue in
 * ScheduledTask, and location recording every 1200 ticks. The day counter is driven by moving
 * dayStartTime back rather than by waiting. The scheduled work runs when the tick count is set to
 * a multiple of 1200. The assertions pin down the rules: one day per tick call, no automatic
 * advance past 6, and a location list capped at ten with none recorded from day 11.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.clientData;
import static com.example.examplemod.TestGame.data;
import static com.example.examplemod.TestGame.nextTickCount;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static com.example.examplemod.TestGame.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.util.ScheduledTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** J13: SchizophreniaEventHandler, ScheduledTask and PlayerSchizophreniaData.updateDay. */
class DayClockTest {

    /** Moves the day clock's start back by the given wall-clock milliseconds. */
    private static void clockBack(long millis) {
        set(data(), "dayStartTime", System.currentTimeMillis() - millis);
    }

    @Test
    void dayAdvancesAfterItsTimeSyncsTheClientRunsTasksAndRecordsLocations() {
        run("/schizoid setday 2", "tp 5 64 7");
        // 1,200,001 ms is one millisecond past twenty minutes, so day 2 becomes 3 and a
        // SyncDayPacket updates the client.
        clockBack(1_200_001);
        // A tick count of 1200 makes the location step run, so the teleport target 5,64,7 becomes
        // the newest entry.
        nextTickCount(1200);
        List<String> log = run("tick");
        assertEquals(3, data().getCurrentDay());
        assertEquals(3, clientData().getCurrentDay());
        assertTrue(printed(log, "[packet] SyncDayPacket"));
        List<String> locations = data().getRecentLocations();
        assertEquals("5,64,7", locations.get(locations.size() - 1));

        int[] ran = {0};
        // A delay of 2 is not run on the first tick but is run on the second.
        ScheduledTask.schedule(() -> ran[0]++, 2);
        run("tick");
        assertEquals(0, ran[0]);
        run("tick");
        assertEquals(1, ran[0]);
    }

    @Test
    void scheduledTaskDelaysAndAFailingTask() {
        List<String> ran = new ArrayList<>();
        // Delays 0, 1 and -5 all run on the first tick, and delay 3 runs once the third tick has
        // passed.
        ScheduledTask.schedule(() -> ran.add("zero"), 0);
        ScheduledTask.schedule(() -> ran.add("one"), 1);
        ScheduledTask.schedule(() -> ran.add("negative"), -5);
        ScheduledTask.schedule(() -> ran.add("three"), 3);
        // The throwing task does not stop the others, and later ticks keep running.
        ScheduledTask.schedule(() -> {
            ran.add("fails");
            throw new IllegalStateException("task fails on purpose");
        }, 1);
        // A task scheduled from inside a running task, even with delay 0, waits for the next tick.
        ScheduledTask.schedule(() -> ScheduledTask.schedule(() -> ran.add("nested"), 0), 0);
        run("tick");
        assertEquals(List.of("zero", "one", "negative", "fails"), ran);
        run("tick");
        assertEquals(List.of("zero", "one", "negative", "fails", "nested"), ran);
        run("tick", "tick");
        assertEquals(List.of("zero", "one", "negative", "fails", "nested", "three"), ran);
    }

    @Test
    void dayClockStartsOnceAddsOneDayPerCallStopsAtSixAndIgnoresSevenOn() {
        run("/schizoid setday 4");
        set(data(), "dayStartTime", 0L);
        run("tick");
        clockBack(899_000);
        run("tick");
        assertEquals(4, data().getCurrentDay());

        // Five days' worth of elapsed time still adds only one day per tick: 4 becomes 5.
        clockBack(5 * 1_200_001L);
        run("tick");
        assertEquals(5, data().getCurrentDay());
        clockBack(1_200_001);
        run("tick");
        assertEquals(6, data().getCurrentDay());
        clockBack(1_200_001);
        // At day 6 the clock stops: no advance and no sync packet.
        assertFalse(printed(run("tick"), "SyncDayPacket"));
        assertEquals(6, data().getCurrentDay());

        run("/schizoid setday 7");
        clockBack(1_200_001);
        run("tick");
        // Set to day 7, an elapsed day leaves it at 7.
        assertEquals(7, data().getCurrentDay());
    }

    @Test
    void locationsOnlyEvery1200TicksTheLastTenKeptNoneFromDay11() {
        run("/schizoid setday 1");
        set(data(), "dayStartTime", 0L);
        // Eleven positions are recorded at ticks 1200 to 13200, and only the last ten are kept, so
        // 1,64,0 drops out.
        for (int k = 1; k <= 11; k++) {
            run("tp " + k + " 64 0");
            nextTickCount(1200 * k);
            run("tick");
        }
        List<String> expected = new ArrayList<>();
        for (int k = 2; k <= 11; k++) {
            expected.add(k + ",64,0");
        }
        assertEquals(expected, data().getRecentLocations());

        run("tp 50 64 0");
        // 600 is not a multiple of 1200, so 50,64,0 is not recorded; from day 11 on, even tick
        // 2400 records nothing.
        nextTickCount(600);
        run("tick");
        run("/schizoid setday 11");
        nextTickCount(2400);
        run("tick");
        assertEquals(expected, data().getRecentLocations());
    }
}
