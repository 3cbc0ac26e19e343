/*
 * Moves a server player between the doctor dimension and the overworld by handing changeDimension
 * a teleporter that places the entity at a fixed block position. teleportToDoctorDimension first
 * lays a stone platform under the arrival point, so the player lands on it.
 */
package com.example.examplemod.dimension;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public class DimensionTeleporter implements ITeleporter {
    private final BlockPos targetPos;

    public DimensionTeleporter(BlockPos pos) {
        this.targetPos = pos;
    }

    @Override
    public PortalInfo getPortalInfo(Entity entity, ServerLevel destWorld, Function<ServerLevel, PortalInfo> defaultPortalInfo) {
        // Adds 0.5 to the first and third coordinates to centre the entity over the block, and
        // keeps the entity's own m_146908_ and m_146909_ values.
        return new PortalInfo(new Vec3(targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5),
                Vec3.f_82478_, entity.m_146908_(), entity.m_146909_());
    }

    @Override
    public boolean playTeleportSound(ServerPlayer player, ServerLevel sourceWorld, ServerLevel destWorld) {
        // Returning false turns off the portal sound for every teleport made with this class.
        return false;
    }
    
    public static void teleportToDoctorDimension(ServerPlayer player) {
        ServerLevel doctorWorld = player.f_8924_.m_129880_(ModDimensions.DOCTOR_DIM_LEVEL);
        // If the server has no level for the doctor key, nothing happens and the player stays
        // where they are.
        if (doctorWorld != null) {
            BlockPos spawnPos = new BlockPos(0, 65, 0);
            
            // 5x5 stone platform beneath the arrival point
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    // The -1 offset puts the 25 platform blocks in the layer just below spawnPos,
                    // at y 64.
                    BlockPos platformPos = spawnPos.m_7918_(x, -1, z);
                    doctorWorld.m_7731_(platformPos, Blocks.f_50069_.m_49966_(), 3);
                }
            }
            
            player.changeDimension(doctorWorld, new DimensionTeleporter(spawnPos));
        }
    }
    
    public static void teleportToOverworld(ServerPlayer player) {
        ServerLevel overworld = player.f_8924_.m_129783_();
        BlockPos spawnPos = overworld.m_220360_();
        player.changeDimension(overworld, new DimensionTeleporter(spawnPos));
    }
}
