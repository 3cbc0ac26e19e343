// Stand-in for Minecraft's net.minecraft.world.level.StructureManager: no structures exist here.
package net.minecraft.world.level;

public class StructureManager {
}
