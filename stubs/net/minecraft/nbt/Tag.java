// Stand-in for Minecraft's net.minecraft.nbt.Tag: one value of saved data.
package net.minecraft.nbt;

public interface Tag {
    String getAsString();

    Tag copy();
}
