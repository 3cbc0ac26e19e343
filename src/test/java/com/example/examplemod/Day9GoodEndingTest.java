/*
 * Checks the day-9 good ending after the pills are taken. Doctor lines are timed by wall-clock
 * time from the player's entry in the dayStartTime map of Day9GoodEndingEvents; the test rewinds
 * that entry instead of waiting. The last line is followed, some ticks later, by a "doctor joined"
 * message, the move to day 10 on server and client, and a hostile doctor.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.events.Day9GoodEndingEvents;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class Day9GoodEndingTest {

    @Test
    void doctorMessagesThenDay10WithHostileDoctor() {
        run("give schizoidmod:pills", "eat", "/schizoid setday 9", "tick");
        Map<UUID, Long> start = get(Day9GoodEndingEvents.class, "dayStartTime");
        UUID id = player().m_20148_();
        // Right after the day starts, no doctor line is sent.
        assertTrue(run("tick").stream().noneMatch(l -> l.contains("Doctor:")));

        // Once 1.1 s have passed, the opening lines appear over 361 ticks, and the last line
        // logged is "This is very strange".
        start.put(id, System.currentTimeMillis() - 1100);
        List<String> log = run("tick 361");
        assertTrue(printed(log, "§fDoctor: §rHow did you stay alive"));
        assertTrue(log.get(log.size() - 1).endsWith("§fDoctor: §rThis is very strange"), log.toString());

        // About 300 s in, "Where are my pills" is sent once only, and day 10 and hostility still
        // wait for the next stage.
        start.put(id, System.currentTimeMillis() - 300_100);
        log = run("tick 400");
        assertEquals(1, log.stream().filter(l -> l.endsWith("Where are my pills")).count());
        assertTrue(printed(log, "§fDoctor: §rThen I will do it"));
        assertEquals(9, data().getCurrentDay());
        assertFalse(data().isDoctorHostile());

        // After 30 more ticks, the join message is shown, day 10 is set on server and client, and
        // the doctor turns hostile.
        assertTrue(printed(run("tick 30"), "[msg] §edoctor joined the game"));
        assertEquals(10, data().getCurrentDay());
        assertEquals(10, clientData().getCurrentDay());
        assertTrue(data().isDoctorHostile());
    }
}
