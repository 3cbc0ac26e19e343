// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess: the block states of one 16x16 chunk
// column; setting a block here does not print.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess {
    private final int chunkX;
    private final int chunkZ;
    private final int minY;
    private final int height;
    private final BlockState[] states;

    public ChunkAccess(int chunkX, int chunkZ, LevelHeightAccessor heights) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        this.minY = heights.getMinBuildHeight();
        this.height = heights.getHeight();
        this.states = new BlockState[16 * 16 * height];
    }

    // setBlockState: x and z are taken modulo 16, so chunk-local and world positions both work.
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        int index = index(pos);
        if (index < 0) {
            return null;
        }
        BlockState old = getBlockState(pos);
        states[index] = state;
        return old;
    }

    public BlockState getBlockState(BlockPos pos) {
        int index = index(pos);
        BlockState state = index < 0 ? null : states[index];
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    private int index(BlockPos pos) {
        int y = pos.m_123342_() - minY;
        if (y < 0 || y >= height) {
            return -1;
        }
        return (y * 16 + (pos.m_123343_() & 15)) * 16 + (pos.m_123341_() & 15);
    }
}
