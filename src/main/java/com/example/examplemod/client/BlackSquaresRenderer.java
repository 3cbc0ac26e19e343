/*
 * Draws a client-side hallucination of black squares floating around the player on days 7 and 8.
 * tick, driven by ClientTickHandler, adds squares to a shared static list and drops those older
 * than 30 s. onRenderLevel, which receives its events through ClientTickHandler, draws every
 * square in that list as a camera-facing quad that fades in and out. Both methods run on the
 * client thread and share the list and the spawn timer.
 */
package com.example.examplemod.client;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;

public class BlackSquaresRenderer {

    private static final List<BlackSquare> squares = new ArrayList<>();
    private static final Random random = new Random();
    /**
     * Starts at 0, so the first tick on day 7 spawns a square at once, because the current time
     * minus 0 is far above 5000.
     */
    private static long lastSpawnTime = 0;

    private static class BlackSquare {
        double x, y, z;
        float size;
        long spawnTime;

        BlackSquare(double x, double y, double z, float size) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.size = size;
            this.spawnTime = System.currentTimeMillis();
        }

        boolean shouldRemove() {
            return System.currentTimeMillis() - spawnTime > 30000;
        }
    }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        if (data.getCurrentDay() >= 7 && data.getCurrentDay() <= 8) {
            long currentTime = System.currentTimeMillis();
            // At most one new square every 5 s, measured in wall-clock milliseconds rather than
            // game ticks.
            if (currentTime - lastSpawnTime > 5000) {
                spawnBlackSquare(player);
                lastSpawnTime = currentTime;
            }
        }

        // Pruning runs on every tick, even outside days 7–8, so squares still expire after the day
        // changes.
        squares.removeIf(BlackSquare::shouldRemove);
    }

    /**
     * Picks a random point on a horizontal ring 5–20 blocks from the player and 1 block below to 3
     * above their position, with an edge length of 0.5–2.0. The square stays fixed at that world
     * position.
     */
    private static void spawnBlackSquare(LocalPlayer player) {
        double angle = random.nextDouble() * Math.PI * 2;
        double distance = 5 + random.nextDouble() * 15;
        double offsetX = Math.cos(angle) * distance;
        double offsetZ = Math.sin(angle) * distance;
        double offsetY = -1 + random.nextDouble() * 4;

        double x = player.m_20185_() + offsetX;
        double y = player.m_20186_() + offsetY;
        double z = player.m_20189_() + offsetZ;

        float size = 0.5f + random.nextFloat() * 1.5f;
        squares.add(new BlackSquare(x, y, z, size));

        // Squares are appended in spawn order, so index 0 is the oldest and is the one evicted
        // once the list grows past 150.
        if (squares.size() > 150) {
            squares.remove(0);
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for every render stage; drawing only after particles keeps the quads
        // from being emitted several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || squares.isEmpty()) return;

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        // Leaving the day range wipes any squares still alive, so none linger into later days.
        if (data.getCurrentDay() < 7 || data.getCurrentDay() > 8) {
            squares.clear();
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        double camX = mc.f_91063_.m_109153_().m_90583_().f_82479_;
        double camY = mc.f_91063_.m_109153_().m_90583_().f_82480_;
        double camZ = mc.f_91063_.m_109153_().m_90583_().f_82481_;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();

        poseStack.m_85836_();
        // Shifting by the negative camera position lets each square's world coordinates go
        // straight into the vertex calls.
        poseStack.m_85837_(-camX, -camY, -camZ);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (BlackSquare square : squares) {
            long age = System.currentTimeMillis() - square.spawnTime;
            float alpha = 1.0f;
            // Fade in over the first second and fade out over the last second, e.g. age 250 ms
            // gives 0.25 (alphaInt 63) and age 29500 ms gives 0.5 (alphaInt 127).
            if (age < 1000) alpha = age / 1000f;
            else if (age > 29000) alpha = (30000 - age) / 1000f;
            // The clamp matters for a square older than 30 s that tick has not yet removed, where
            // the fade-out formula would go negative.
            alpha = Math.max(0, Math.min(1, alpha));

            float size = square.size / 2;
            // Вычисляем направление на игрока
            double dx = camX - square.x;
            double dz = camZ - square.z;
            // The angle points from the square to the camera in the XZ plane only, so quads turn
            // around the vertical axis but never tilt toward the camera.
            double angle = Math.atan2(dz, dx);

            // Перпендикуляр
            float x1 = (float) (square.x + Math.cos(angle + Math.PI / 2) * size);
            // Offsetting by ±90° from that angle puts the two vertical edges half the square's
            // size to either side. For example, with the camera due +X of the square (angle 0),
            // both edges lie on x = square.x at z ± half-size, facing the camera.
            float z1 = (float) (square.z + Math.sin(angle + Math.PI / 2) * size);
            float x2 = (float) (square.x + Math.cos(angle - Math.PI / 2) * size);
            float z2 = (float) (square.z + Math.sin(angle - Math.PI / 2) * size);
            float y1 = (float) (square.y - size);
            float y2 = (float) (square.y + size);

            int alphaInt = (int)(alpha * 255);
            // Each vertex is black (0,0,0) with the fade alpha, and the four corners go around the
            // quad's outline.
            bufferBuilder.m_252986_(matrix, x1, y1, z1).m_6122_(0, 0, 0, alphaInt).m_5752_();
            bufferBuilder.m_252986_(matrix, x1, y2, z1).m_6122_(0, 0, 0, alphaInt).m_5752_();
            bufferBuilder.m_252986_(matrix, x2, y2, z2).m_6122_(0, 0, 0, alphaInt).m_5752_();
            bufferBuilder.m_252986_(matrix, x2, y1, z2).m_6122_(0, 0, 0, alphaInt).m_5752_();
        }

        BufferUploader.m_231202_(bufferBuilder.m_231175_());
        poseStack.m_85849_();

        // Depth testing and culling were turned off so squares show through terrain regardless of
        // winding; they are restored here because this render state is global.
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
