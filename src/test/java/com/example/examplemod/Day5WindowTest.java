/*
 * Checks the window for the "we're trying" message. shownAt sets the day, puts the clock one tick
 * before the target and searches that tick's log. The one-shot flag is set by the first success,
 * so the cases must run in this order.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.level;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** J18 rules: "we're trying" only on day 5, in 12000..12099 of any day cycle, and only once (own JVM). */
class Day5WindowTest {

    private static boolean shownAt(int day, long time) {
        run("/schizoid setday " + day);
        level().m_8615_(time - 1);
        return printed(run("tick"), "we're trying");
    }

    @Test
    void messageOnlyOnDay5From12000To12099AndOnce() {
        assertFalse(shownAt(4, 12000));
        assertFalse(shownAt(5, 11999));
        assertFalse(shownAt(5, 12100));
        // 36099 is 12099 in the second day cycle, which shows the window follows the time of day.
        // The later 12000 check fails because the message was already shown.
        assertTrue(shownAt(5, 24000 + 12099));
        assertFalse(shownAt(5, 12000));
    }
}
