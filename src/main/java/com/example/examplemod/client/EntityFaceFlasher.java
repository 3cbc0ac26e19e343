/*
 * Shows a large image centred on screen for one second after flashFace is called, fading in over
 * the first 200 ms and out over the last 200 ms. flashFace only records the start time; the
 * drawing happens in onRenderOverlay, which gets its events through ClientTickHandler. Calling
 * flashFace during a flash restarts the full second.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;

public class EntityFaceFlasher {

    private static boolean isFlashing = false;
    private static long flashStartTime = 0;
    private static final long FLASH_DURATION = 1000;
    private static final ResourceLocation UNKNOWN_FACE = new ResourceLocation(ExampleMod.MOD_ID, "textures/entity/unknown.png");

    public static void flashFace() {
        isFlashing = true;
        flashStartTime = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // The Post event fires for every overlay, so matching only the player-list overlay draws
        // the face once per frame.
        if (!isFlashing || event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return;
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - flashStartTime;
        // Once the second has passed, the flag is cleared so later frames return at once.
        if (elapsed > FLASH_DURATION) {
            isFlashing = false;
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        float alpha;
        // For example, 100 ms gives 0.5 while fading in, 500 ms gives full opacity, and 900 ms
        // gives (1000 − 900) / 200 = 0.5 while fading out.
        if (elapsed < 200) alpha = elapsed / 200f;
        else if (elapsed > 800) alpha = (FLASH_DURATION - elapsed) / 200f;
        else alpha = 1.0f;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        // Alpha goes through the global shader colour, which multiplies the texture's own alpha.
        RenderSystem.setShaderColor(1, 1, 1, alpha);
        RenderSystem.setShaderTexture(0, UNKNOWN_FACE);

        PoseStack poseStack = event.getGuiGraphics().m_280168_();
        poseStack.m_85836_();

        int faceSize = 256;
        // The 256-unit square is centred, e.g. a 480×270 screen gives x = 112 and y = 7; a screen
        // smaller than 256 gives negative offsets, so the image spills past the edges.
        int x = (screenWidth - faceSize) / 2;
        int y = (screenHeight - faceSize) / 2;

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        // The corners are emitted bottom-left, bottom-right, top-right, top-left, with UVs
        // spanning the whole texture, so the image is drawn upright and unflipped.
        bufferBuilder.m_252986_(matrix, x, y + faceSize, 0).m_7421_(0, 1).m_5752_();
        bufferBuilder.m_252986_(matrix, x + faceSize, y + faceSize, 0).m_7421_(1, 1).m_5752_();
        bufferBuilder.m_252986_(matrix, x + faceSize, y, 0).m_7421_(1, 0).m_5752_();
        bufferBuilder.m_252986_(matrix, x, y, 0).m_7421_(0, 0).m_5752_();

        BufferUploader.m_231202_(bufferBuilder.m_231175_());

        poseStack.m_85849_();
        // The shader colour is global state, so it is restored to opaque white; otherwise later
        // GUI drawing would keep the faded alpha.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.disableBlend();
    }
}
