// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: keeps the shader colour and textures the mod sets; draws nothing.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();

    private RenderSystem() {
    }

    /**
     * This and the other state switches below have empty bodies in this stub, unlike Minecraft's
     * RenderSystem, which changes GL blend, depth and cull state.
     */
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        supplier.get();
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
    }

    /** A copy of the shader colour in force (r, g, b, a). */
    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    public static ResourceLocation getShaderTexture(int unit) {
        return shaderTextures.get(unit);
    }
}
