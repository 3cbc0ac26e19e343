package com.example.examplemod;

import static com.example.examplemod.TestGame.data;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandTest {

    @Test
    void setdayStoresTheDayAndRefusesOutOfRange() {
        assertTrue(printed(run("/schizoid setday 5"), "Установлен день: §e5"));
        assertEquals(5, data().getCurrentDay());

        List<String> log = run("/schizoid setday 25", "/schizoid setday 0");
        assertTrue(printed(log, "Integer must not be more than 20, found 25"));
        assertTrue(printed(log, "Integer must not be less than 1, found 0"));
        assertEquals(5, data().getCurrentDay());
    }
}
