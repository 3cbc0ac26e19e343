// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: the buffer source handed to entity renderers (nothing is buffered).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
