// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu: the player's own inventory screen slots at the game's positions.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private final List<ItemStack> crafting = emptyStacks(5);
    /**
     * Armor and offhand slots read this menu's own empty lists, unlike the game, where they show
     * the player's worn armor and offhand item.
     */
    private final List<ItemStack> armor = emptyStacks(4);
    private final List<ItemStack> offhand = emptyStacks(1);

    public InventoryMenu(Inventory inventory) {
        super(0);
        addSlot(new Slot(crafting, 0, 154, 28));
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                addSlot(new Slot(crafting, 1 + col + row * 2, 98 + col * 18, 18 + row * 18));
            }
        }
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(armor, 3 - i, 8, 8 + i * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory.items, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory.items, col, 8 + col * 18, 142));
        }
        addSlot(new Slot(offhand, 0, 77, 62));
    }
}
