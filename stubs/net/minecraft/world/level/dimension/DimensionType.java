// Stand-in for Minecraft's net.minecraft.world.level.dimension.DimensionType: the lowest y and height of a level.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height) {
    public static final DimensionType OVERWORLD = new DimensionType(-64, 384);
}
