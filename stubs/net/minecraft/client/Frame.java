// Stand-in helper (no Minecraft class of this name): what one client frame drew — fills, quads, the terrain shader colour and the entities — in draw order.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public final class Frame {
    private static Frame current;
    private final List<Object> drawn = new ArrayList<>();

    /** One vertex: corner after the pose matrix, colour 0-255, texture coordinates. */
    public record Vertex(float x, float y, float z, int r, int g, int b, int a, float u, float v) {
        String corner() {
            return String.format(Locale.ROOT, "(%.1f,%.1f,%.1f)", x, y, z);
        }

        String color() {
            return r + " " + g + " " + b + " " + a;
        }
    }

    public record Fill(int x1, int y1, int x2, int y2, int argb) {
        public String describe() {
            return String.format("fill %d %d %d %d %08x", x1, y1, x2, y2, argb);
        }
    }

    /** Four corners; coloured by its vertices, or textured with the shader texture in force. */
    public record Quad(List<Vertex> corners, boolean textured, ResourceLocation texture, float[] shaderColor) {
        public String describe() {
            StringBuilder line = new StringBuilder("quad ");
            if (textured) {
                line.append("texture ").append(texture).append(" shader ").append(String.format(Locale.ROOT,
                        "%.2f %.2f %.2f %.2f", shaderColor[0], shaderColor[1], shaderColor[2], shaderColor[3]));
            } else {
                line.append("color ");
                List<String> colors = corners.stream().map(Vertex::color).distinct().toList();
                line.append(String.join("/", colors));
            }
            for (Vertex corner : corners) {
                line.append(' ').append(corner.corner());
            }
            return line.toString();
        }
    }

    public record Terrain(float r, float g, float b, float a) {
        public String describe() {
            return "terrain color " + r + " " + g + " " + b + " " + a;
        }
    }

    public record EntityDrawn(String type, String texture) {
        public String describe() {
            return "entity " + type + " " + texture;
        }
    }

    /** Starts recording a new frame (Minecraft.renderFrame). */
    public static Frame begin() {
        current = new Frame();
        return current;
    }

    public static void end() {
        current = null;
    }

    /** The frame being rendered, or null outside renderFrame. */
    public static Frame current() {
        return current;
    }

    /** Records a fill, quad, terrain colour or entity in the frame being rendered (ignored outside one). */
    public static void record(Object thing) {
        if (current != null) {
            current.drawn.add(thing);
        }
    }

    public List<Fill> fills() {
        return only(Fill.class);
    }

    public List<Quad> quads() {
        return only(Quad.class);
    }

    public List<EntityDrawn> entities() {
        return only(EntityDrawn.class);
    }

    /** The shader colour in force when the terrain was drawn, or null if no world was drawn. */
    public Terrain terrain() {
        List<Terrain> terrain = only(Terrain.class);
        return terrain.isEmpty() ? null : terrain.get(0);
    }

    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (Object thing : drawn) {
            if (thing instanceof Fill fill) {
                lines.add(fill.describe());
            } else if (thing instanceof Quad quad) {
                lines.add(quad.describe());
            } else if (thing instanceof Terrain terrain) {
                lines.add(terrain.describe());
            } else if (thing instanceof EntityDrawn entity) {
                lines.add(entity.describe());
            }
        }
        return lines;
    }

    private <T> List<T> only(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object thing : drawn) {
            if (type.isInstance(thing)) {
                found.add(type.cast(thing));
            }
        }
        return found;
    }
}
