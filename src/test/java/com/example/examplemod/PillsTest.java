/*
 * Checks that eating the pills item, starting from an emptied inventory, prints the pills message,
 * gives a nausea effect, uses up the item and sets the player's pills flag.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class PillsTest {

    @Test
    void eatingPillsTakesThem() {
        player().m_150109_().clearContent();
        assertFalse(data().hasTakenPills());
        List<String> log = run("give schizoidmod:pills", "eat", "status");
        assertTrue(printed(log, "[msg] §aYou took the pills"));
        assertTrue(printed(log, "effects [minecraft:nausea 60 0]"));
        assertTrue(printed(log, "inventory []"));
        assertTrue(data().hasTakenPills());
    }
}
