// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay: a GUI overlay known by its id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
