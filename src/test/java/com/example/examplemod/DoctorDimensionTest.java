/*
 * Checks the doctor dimension's terrain and the two teleport calls in DimensionTeleporter. The
 * level uses DoctorChunkGenerator with heights 0 to 384. Every sampled column has one block at y
 * 0, stone from y 1 to 64 and air from y 65. Teleporting in places a 5x5 stone platform at y 64
 * around the origin and lands the player at 0.5, 65, 0.5 whatever the starting spot. Teleporting
 * out lands at 0.5, 64, 0.5 in the overworld.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.level;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.dimension.DimensionTeleporter;
import com.example.examplemod.dimension.DoctorChunkGenerator;
import com.example.examplemod.dimension.ModDimensions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.GameLog;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class DoctorDimensionTest {

    /**
     * Looks up the block at a position of the given level.
     */
    private static Block block(ServerLevel level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    @Test
    void doctorDimensionIsFlatStoneWithAPlatformAndTeleportsInAndOut() {
        // Starts the game so the dimension's level exists before it is looked up.
        TestGame.host();
        ServerLevel doctor = player().f_8924_.m_129880_(ModDimensions.DOCTOR_DIM_LEVEL);
        assertInstanceOf(DoctorChunkGenerator.class, doctor.getGenerator());
        assertEquals(0, doctor.getMinBuildHeight());
        assertEquals(384, doctor.getHeight());
        // The sample columns sit in different chunks, including negative coordinates, so terrain
        // is the same everywhere.
        for (int[] column : new int[][] {{0, 0}, {15, -1}, {-40, 123}}) {
            int x = column[0];
            int z = column[1];
            // The block at y 0 differs from the stone above it.
            assertSame(Blocks.f_50752_, block(doctor, x, 0, z));
            assertSame(Blocks.f_50069_, block(doctor, x, 1, z));
            assertSame(Blocks.f_50069_, block(doctor, x, 64, z));
            assertSame(Blocks.f_50016_, block(doctor, x, 65, z));
        }

        // Starting away from the origin shows that the arrival spot does not depend on the start.
        run("tp 7.5 64 3.5");
        // The log is cleared so that only lines from the teleport are checked.
        GameLog.clear();
        DimensionTeleporter.teleportToDoctorDimension(player());
        List<String> log = GameLog.lines();
        List<String> platform = new ArrayList<>();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                // The platform spans x and z from -2 to 2, which is 25 stone placements at y 64.
                platform.add("[block] " + x + " 64 " + z + " minecraft:stone");
            }
        }
        assertTrue(log.containsAll(platform), log.toString());
        assertTrue(printed(log, "[dimension] schizoidmod:doctor_dimension"));
        assertSame(doctor, level());
        assertEquals(0.5, player().m_20185_());
        assertEquals(65.0, player().m_20186_());
        assertEquals(0.5, player().m_20189_());

        // The return trip also uses a fixed point rather than the position the player left from.
        DimensionTeleporter.teleportToOverworld(player());
        assertEquals(Level.OVERWORLD, level().m_46472_());
        assertEquals(0.5, player().m_20185_());
        assertEquals(64.0, player().m_20186_());
        assertEquals(0.5, player().m_20189_());
    }
}
