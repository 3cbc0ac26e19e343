// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormat: names a vertex layout and whether it carries colour or texture coordinates.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;
    private final boolean hasColor;
    private final boolean hasUv;

    public VertexFormat(String name, boolean hasColor, boolean hasUv) {
        this.name = name;
        this.hasColor = hasColor;
        this.hasUv = hasUv;
    }

    public boolean hasColor() {
        return hasColor;
    }

    public boolean hasUv() {
        return hasUv;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Mode {
        QUADS
    }
}
