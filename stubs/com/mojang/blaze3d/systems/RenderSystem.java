// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: keeps the render state the mod sets (shader, shader colour, textures, flags); draws nothing.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    private static ShaderInstance shader;
    private static boolean blend;
    private static boolean depthTest = true;
    private static boolean cull = true;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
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

    public static ShaderInstance getShader() {
        return shader;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    public static boolean isCullEnabled() {
        return cull;
    }
}
