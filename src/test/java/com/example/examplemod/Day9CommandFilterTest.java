/*
 * Checks the day-9 command block. It applies only on day 9 and only after the doctor was answered
 * yes. A blocked command prints "kernel: ACCESS DENIED" and then two error lines over the next
 * ticks; it never reaches the command parser. The denied helper runs one command and looks for the
 * denial text in its log.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class Day9CommandFilterTest {

    private static boolean denied(String command) {
        return printed(run(command), "kernel: ACCESS DENIED");
    }

    @Test
    void dangerousCommandDeniedOnDay9AfterYes() {
        run("give schizoidmod:pills", "eat", "/schizoid reset", "/schizoid setday 9", "/schizoid answer yes");
        // The 20 ticks after /kill give time for the delayed error lines to appear after the
        // denial.
        List<String> log = run("/kill", "tick 20");
        int denied = log.indexOf("[msg] §4kernel: ACCESS DENIED");
        int first = log.indexOf("[msg] §c[ERROR] Self-termination protocol disabled");
        int second = log.indexOf("[msg] §c[ERROR] Administrative privileges revoked");
        assertTrue(denied >= 0 && denied < first && first < second, log.toString());
        // The blocked command never produces the parser's unknown-command error.
        assertFalse(printed(log, "Unknown or incomplete command"));
    }

    @Test
    void filterMatchesPrefixesOnlyOnDay9AfterYes() {
        run("/schizoid reset", "/schizoid setday 9", "/schizoid answer yes");
        // Matching is by prefix, so "/killall" is caught, and the case is ignored, so "/SUICIDE"
        // is caught too.
        assertTrue(denied("/killall"));
        assertTrue(denied("/effect give Steve"));
        assertTrue(denied("/damage Steve 5"));
        assertTrue(denied("/SUICIDE"));
        // The mod's own command is not blocked.
        assertFalse(denied("/schizoid info"));
        run("/schizoid setday 8");
        // Day 8, a "no" answer, or no answer at all each leave /kill allowed.
        assertFalse(denied("/kill"));
        run("/schizoid setday 9", "/schizoid answer no");
        assertFalse(denied("/kill"));
        run("/schizoid reset", "/schizoid setday 9");
        assertFalse(denied("/kill"));
    }
}
