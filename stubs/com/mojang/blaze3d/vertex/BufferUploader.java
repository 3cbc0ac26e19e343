// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferUploader: "draws" a finished buffer by recording each quad in the current frame.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Frame;
import net.minecraft.resources.ResourceLocation;

public final class BufferUploader {
    private BufferUploader() {
    }

    /**
     * Records every four vertices as one frame quad, where Minecraft's uploader issues a GL draw.
     */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        List<Frame.Vertex> vertices = buffer.vertices();
        boolean textured = buffer.format() != null && buffer.format().hasUv();
        ResourceLocation texture = textured ? RenderSystem.getShaderTexture(0) : null;
        for (int i = 0; i + 4 <= vertices.size(); i += 4) {
            Frame.record(new Frame.Quad(List.copyOf(vertices.subList(i, i + 4)), textured, texture,
                    RenderSystem.getShaderColor()));
        }
    }
}
