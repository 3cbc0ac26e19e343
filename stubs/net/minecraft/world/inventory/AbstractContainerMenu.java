// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu: an open container's slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** A list of the given number of empty stacks, the storage behind slots that are not the player's. */
    protected static List<ItemStack> emptyStacks(int size) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            stacks.add(ItemStack.EMPTY);
        }
        return stacks;
    }
}
