package com.example.examplemod;

import static com.example.examplemod.TestGame.level;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** J18: Day5Events (its one-shot flag is per JVM; the window rules are in Day5WindowTest). */
class Day5EventsTest {

    @Test
    void weAreTryingAtDusk() {
        run("/schizoid setday 5");
        level().m_8615_(11999);
        assertTrue(printed(run("tick"), "[msg] we're trying"));
    }
}
