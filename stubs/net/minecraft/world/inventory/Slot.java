// Stand-in for Minecraft's net.minecraft.world.inventory.Slot: one menu slot, its container index and its position in the screen.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final List<ItemStack> container;
    private final int slot;
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(List<ItemStack> container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack getItem() {
        return container.get(slot);
    }
}
