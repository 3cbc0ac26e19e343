// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.ContainerScreen: the chest screen, 114 + rows*18 pixels high.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
    public ContainerScreen(ChestMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        int rows = (menu.f_38839_.size() - 36) / 9;
        // Unlike Minecraft, the inventory label's Y position is not moved down with the height.
        this.imageHeight = 114 + rows * 18;
    }
}
