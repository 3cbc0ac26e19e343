// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor: the vertical bounds of a level.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getHeight();

    int getMinBuildHeight();

    default int getMaxBuildHeight() {
        return getMinBuildHeight() + getHeight();
    }
}
