// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeManager: biome lookups (none are needed here).
package net.minecraft.world.level.biome;

public class BiomeManager {
}
