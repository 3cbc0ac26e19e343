// Stand-in for Minecraft's ItemLike (in the game it lives in net.minecraft.world.level): anything that stands for an item.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
