/*
 * Checks that the mod's common config is written with its defaults, read back from disk by
 * SchizoidConfig.SPEC, and corrected where a value is invalid. The file is deleted before
 * TestGame.host is touched, and removed again after all tests so the edited copy does not leak
 * into other runs.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.config.SchizoidConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * Relative to the working directory of the test JVM.
     */
    private static final Path FILE = Path.of("config", "schizoid-common.toml");

    @AfterAll
    static void removeEditedFile() throws Exception {
        // later test JVMs load a fresh file with the defaults
        Files.deleteIfExists(FILE);
    }

    @Test
    void configFileIsWrittenWithDefaultsReadBackAndBadValuesReset() throws Exception {
        Files.deleteIfExists(FILE);
        TestGame.host();
        String text = Files.readString(FILE);
        assertTrue(text.contains("[\"General Settings\"]"), text);
        assertTrue(text.contains("enableMod = true"), text);
        assertTrue(text.contains("minTickBetweenEvents = 100"), text);
        assertTrue(text.contains("day2DropChangeChance = 0.4"), text);
        assertTrue(text.contains("[\"Post Day 7 Settings\"]"), text);
        assertTrue(text.contains("youEntityDamageMultiplier = 1.0"), text);

        // Makes two valid edits (world deletion off, multiplier 2.5) and three invalid ones: a
        // tick gap of 5, a chance of 1.5 and a quoted string for a boolean.
        Files.writeString(FILE, text
                .replace("enableWorldDeletion = true", "enableWorldDeletion = false")
                .replace("eventFrequencyMultiplier = 1.0", "eventFrequencyMultiplier = 2.5")
                .replace("minTickBetweenEvents = 100", "minTickBetweenEvents = 5")
                .replace("day1PhantomChance = 0.15", "day1PhantomChance = 1.5")
                .replace("day3DoorLock = true", "day3DoorLock = \"yes\""));
        // Loading makes the spec check every value. The valid edits are kept, and the invalid ones
        // fall back to their defaults of 100, 0.15 and true.
        SchizoidConfig.SPEC.load(FILE);

        assertFalse(SchizoidConfig.ENABLE_WORLD_DELETION.get());
        assertEquals(2.5, SchizoidConfig.EVENT_FREQUENCY_MULTIPLIER.get());
        assertEquals(100, SchizoidConfig.MIN_TICK_BETWEEN_EVENTS.get());
        assertEquals(0.15, SchizoidConfig.DAY1_PHANTOM_CHANCE.get());
        assertTrue(SchizoidConfig.DAY3_DOOR_LOCK.get());
        // Reading the file again shows that the corrected value was written back to disk beside
        // the kept edit.
        text = Files.readString(FILE);
        assertTrue(text.contains("minTickBetweenEvents = 100"), text);
        assertTrue(text.contains("eventFrequencyMultiplier = 2.5"), text);
    }
}
