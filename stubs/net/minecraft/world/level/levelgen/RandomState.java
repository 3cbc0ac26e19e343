// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState: world-generation noise (none here).
package net.minecraft.world.level.levelgen;

public class RandomState {
}
