// Stand-in for Forge's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay: a few vanilla GUI overlays, in drawing order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR("hotbar"),
    CROSSHAIR("crosshair"),
    CHAT_PANEL("chat_panel"),
    PLAYER_LIST("player_list");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id));
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
