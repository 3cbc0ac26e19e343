// Stand-in for Minecraft's net.minecraft.server.level.WorldGenRegion: the level and chunk being generated.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Holds only a level and one center chunk, unlike the game's region of several chunks.
 */
public class WorldGenRegion implements LevelHeightAccessor {
    private final Level level;
    private final ChunkAccess center;

    public WorldGenRegion(Level level, ChunkAccess center) {
        this.level = level;
        this.center = center;
    }

    public Level getLevel() {
        return level;
    }

    public ChunkAccess getCenter() {
        return center;
    }

    @Override
    public int getHeight() {
        return level.getHeight();
    }

    @Override
    public int getMinBuildHeight() {
        return level.getMinBuildHeight();
    }
}
