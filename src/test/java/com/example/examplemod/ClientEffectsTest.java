/*
 * Drives client-side effects through chat commands, ticks and day syncs, then checks the lines the
 * frame and music hooks print. A forced day can be given to the client alone, and each test starts
 * from a day-1 client with the screen closed and the mod's state reset.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static com.example.examplemod.TestGame.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.BlackSquaresRenderer;
import com.example.examplemod.client.EntityFaceFlasher;
import com.example.examplemod.network.FlashEntityFacePacket;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.SyncDayPacket;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientEffectsTest {
    /**
     * Prefix of a frame line for a quad coloured 0 0 0. Tests append the rest of the expected
     * line.
     */
    private static final String BLACK_QUAD = "[frame] quad color 0 0 0 ";

    @BeforeEach
    void plainDay() {
        clientDay(1, "close", "/schizoid reset", "tick"); // ends client effects left by another test
    }

    /**
     * Counts log lines containing the fragment anywhere, not whole-line matches.
     */
    private static long count(List<String> log, String fragment) {
        return log.stream().filter(line -> line.contains(fragment)).count();
    }

    /**
     * Sets only the client's day before running the lines, so the server-side day stays where it
     * was. Returns what the lines printed.
     */
    private static List<String> clientDay(int day, String... lines) {
        ModPackets.sendToPlayer(new SyncDayPacket(day), player());
        return run(lines);
    }

    @Test
    void blackScreenAndBlackTerrainLastTheirTicks() {
        List<String> log = run("/schizoid trigger black_screen", "/schizoid trigger replace_textures", "frame");
        // The fill spans 0 0 to 427 240, the whole gui, and exactly one is expected per frame.
        assertEquals(1, count(log, "[frame] fill 0 0 427 240 ff000000"), "one fill per frame");
        assertTrue(printed(log, "[frame] terrain color 0.0 0.0 0.0 1.0"));

        // After 100 ticks both effects have ended, and the terrain colour is back to full white.
        log = run("tick 100", "frame");
        assertFalse(printed(log, "[frame] fill"));
        assertTrue(printed(log, "[frame] terrain color 1.0 1.0 1.0 1.0"));
    }

    @Test
    void blackSquaresOnClientDays7And8() {
        set(BlackSquaresRenderer.class, "lastSpawnTime", 0L); // one square per 5 s
        assertFalse(printed(clientDay(6, "tick", "frame"), BLACK_QUAD));
        assertTrue(printed(clientDay(7, "tick", "frame"), BLACK_QUAD));
        // No tick runs after the day-9 sync, yet no square is drawn, so the day check reads the
        // synced client day directly.
        assertFalse(printed(clientDay(9, "frame"), BLACK_QUAD));
    }

    @Test
    void decayMusicPlaysOnClientDays7To9Only() {
        assertFalse(printed(clientDay(6, "tick"), "[music] start"));
        assertTrue(printed(clientDay(7, "tick"), "[music] start schizoidmod:music"));
        clientDay(9, "tick");
        // One sound stays active from day 7 through day 9.
        assertEquals(1, Minecraft.m_91087_().m_91106_().getPlaying().size(), "still playing on day 9");
        List<String> log = clientDay(10, "tick");
        assertTrue(printed(log, "[music] stop schizoidmod:music"));
        assertEquals(0, Minecraft.m_91087_().m_91106_().getPlaying().size());
    }

    @Test
    void fromDay4NoThirdPersonAndNoPlayerInTheInventory() {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        assertFalse(printed(clientDay(3, "tick", "inventory", "frame"), BLACK_QUAD));
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());

        // the panel's left/top are 125/37 in the 427x240 gui: the square covers x 156-196, y 52-122
        List<String> log = clientDay(4, "tick", "frame");
        assertTrue(printed(log, "[camera] FIRST_PERSON"));
        // Worked from the panel origin: 125 + 31 = 156 and 125 + 71 = 196 horizontally; 37 + 15 =
        // 52 and 37 + 85 = 122 vertically.
        assertTrue(printed(log, BLACK_QUAD + "255 (156.0,122.0,500.0) (196.0,122.0,500.0) (196.0,52.0,500.0)"));

        set(mc.f_91080_, "leftPos", 202); // the recipe book shifts the panel right
        // Moving leftPos from 125 to 202 adds 77 to each x: 156 + 77 = 233 and 196 + 77 = 273.
        assertTrue(printed(run("frame"), BLACK_QUAD + "255 (233.0,122.0,500.0) (273.0,122.0,500.0)"));
    }

    @Test
    void faceFlashesForOneSecond() {
        ModPackets.sendToPlayer(new FlashEntityFacePacket(), player());
        assertEquals(1, count(run("frame"), "[frame] quad texture schizoidmod:textures/entity/unknown.png"), "one face per frame");
        set(EntityFaceFlasher.class, "flashStartTime", System.currentTimeMillis() - 1001);
        assertFalse(printed(run("frame"), "[frame] quad"));
    }
}
