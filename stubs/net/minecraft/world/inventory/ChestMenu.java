// Stand-in for Minecraft's net.minecraft.world.inventory.ChestMenu: a three-row chest (27 slots) above the player's 36, at the game's positions.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private static final int ROWS = 3;

    public ChestMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, emptyStacks(ROWS * 9));
    }

    /**
     * Does not check the chest's size, unlike the game's ChestMenu, which throws when the
     * container holds fewer than rows times nine stacks.
     */
    public ChestMenu(int containerId, Inventory inventory, List<ItemStack> chest) {
        super(containerId);
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(chest, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        int shift = (ROWS - 4) * 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory.items, col + row * 9 + 9, 8 + col * 18, 103 + row * 18 + shift));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory.items, col, 8 + col * 18, 161 + shift));
        }
    }
}
