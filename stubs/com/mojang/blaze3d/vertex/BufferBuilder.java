// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder: collects vertices (corner transformed by the matrix, colour, uv) until end().
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Frame;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class BufferBuilder {
    private final List<Frame.Vertex> vertices = new ArrayList<>();
    private VertexFormat format;
    private VertexFormat.Mode mode;
    private float x, y, z, u, v;
    private int r = 255, g = 255, b = 255, a = 255;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f corner = matrix.transform(new Vector4f(x, y, z, 1.0f));
        this.x = corner.x;
        this.y = corner.y;
        this.z = corner.z;
        r = g = b = a = 255;
        u = v = 0;
        return this;
    }

    public BufferBuilder m_6122_(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    public BufferBuilder m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public void m_5752_() {
        vertices.add(new Frame.Vertex(x, y, z, r, g, b, a, u, v));
    }

    /**
     * Returns a record listing the collected vertices, unlike Minecraft's builder, whose finished
     * buffer holds vertex bytes.
     */
    public RenderedBuffer m_231175_() {
        RenderedBuffer done = new RenderedBuffer(mode, format, List.copyOf(vertices));
        vertices.clear();
        return done;
    }

    /** What one begin..end produced. */
    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Frame.Vertex> vertices) {
    }
}
