// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: a player's 36 item slots (0-8 hotbar, 9-35 main).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Holds only the 36 main slots; the game's inventory also has four armor slots and an offhand
 * slot, so its m_6643_ gives 41.
 */
public class Inventory {
    public static final int SIZE = 36;

    public final Player player;
    public final List<ItemStack> items = new ArrayList<>();

    public Inventory(Player player) {
        this.player = player;
        for (int i = 0; i < SIZE; i++) {
            items.add(ItemStack.EMPTY);
        }
    }

    public int m_6643_() {
        return SIZE;
    }

    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < SIZE ? items.get(slot) : ItemStack.EMPTY;
    }

    public ItemStack getItem(int slot) {
        return m_8020_(slot);
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < SIZE) {
            items.set(slot, stack == null ? ItemStack.EMPTY : stack);
        }
    }

    /** Adds the stack: first onto matching stacks with room, then into empty slots. The given stack
     * shrinks by what was taken; true when all of it fit. */
    public boolean add(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        for (int i = 0; i < SIZE && !stack.m_41619_(); i++) {
            ItemStack here = items.get(i);
            if (!here.m_41619_() && ItemStack.isSameItemSameTags(here, stack)) {
                int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                if (moved > 0) {
                    here.grow(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < SIZE && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                items.set(i, stack.m_41620_(Math.min(stack.getCount(), stack.getMaxStackSize())));
            }
        }
        return stack.m_41619_();
    }

    public void clearContent() {
        for (int i = 0; i < SIZE; i++) {
            items.set(i, ItemStack.EMPTY);
        }
    }

    /** Saves the non-empty slots under their slot numbers. */
    public CompoundTag save(CompoundTag tag) {
        // The game writes a list of entries, each tagged with a Slot byte, instead of this
        // compound keyed by slot number.
        for (int i = 0; i < SIZE; i++) {
            if (!items.get(i).m_41619_()) {
                tag.m_128365_(String.valueOf(i), items.get(i).save(new CompoundTag()));
            }
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        for (int i = 0; i < SIZE; i++) {
            String key = String.valueOf(i);
            items.set(i, tag.contains(key) ? ItemStack.of(tag.getCompound(key)) : ItemStack.EMPTY);
        }
    }
}
