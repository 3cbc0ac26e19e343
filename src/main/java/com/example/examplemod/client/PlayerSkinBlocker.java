package com.example.examplemod.client;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;

/**
 * Day 4: Заменяет только текстуру игрока на черный квадрат в инвентаре
 */
public class PlayerSkinBlocker {
    
    /**
     * Runs after the whole screen has been drawn, so the square lands on top of the finished
     * inventory instead of being painted over by it.
     */
    @SubscribeEvent
    public static void onRenderScreen(ScreenEvent.Render.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        
        // There is no local player on the title screen or while a world loads, so nothing is drawn
        // then.
        if (player == null) return;
        
        // Проверяем, что это экран инвентаря
        if (!(event.getScreen() instanceof InventoryScreen)) return;
        
        // Проверяем, что наступил день 4 или позже
        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        // Days 1 to 3 leave the inventory untouched. From day 4 on, the square is redrawn on every
        // frame the inventory screen is open.
        if (data.getCurrentDay() < 4) return;
        
        // Рендерим черный квадрат поверх игрока в инвентаре
        renderBlackSquareOverPlayer(event.getGuiGraphics().m_280168_(), event.getScreen(), 500.0f);
    }
    
    /**
     * Рендерит черный квадрат поверх игрока в инвентаре
     */
    private static void renderBlackSquareOverPlayer(PoseStack poseStack, Screen screen, float zLevel) {
        // Размеры экрана инвентаря
        int guiLeft = ((InventoryScreen) screen).getGuiLeft();
        // The panel's own left/top, so a recipe book shifting it is followed. For example, the
        // centred 176x166 panel on a 427x240 screen gives guiLeft (427-176)/2 = 125 and guiTop 37.
        int guiTop = ((InventoryScreen) screen).getGuiTop();
        
        // Позиция игрока в инвентаре (примерно)
        // В инвентаре игрок находится в левой части экрана
        int playerX = guiLeft + 51; // Центр игрока по X
        int playerY = guiTop + 75;  // Центр игрока по Y
        
        // Размеры квадрата (размер игрока в инвентаре)
        int squareWidth = 40;
        int squareHeight = 70;
        
        // Рисуем черный квадрат
        int x = playerX - squareWidth / 2;
        // The box runs from playerY-60 to playerY+10. With guiTop 37 that is y 52 to 122, and x
        // runs from guiLeft+31 to guiLeft+71.
        int y = playerY - squareHeight + 10; // Корректируем для позиции головы
        
        // Настраиваем рендеринг
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        // Depth testing is off so the player model's depth cannot hide the quad. It and blending
        // are switched back unconditionally at the end, whatever they were before.
        RenderSystem.disableDepthTest();
        
        poseStack.m_85836_();
        poseStack.m_252880_(0.0f, 0.0f, zLevel);
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        
        // Рисуем черный квадрат
        bufferBuilder.m_252986_(matrix, x, y + squareHeight, 0.0f).m_6122_(0, 0, 0, 255).m_5752_();
        bufferBuilder.m_252986_(matrix, x + squareWidth, y + squareHeight, 0.0f).m_6122_(0, 0, 0, 255).m_5752_();
        bufferBuilder.m_252986_(matrix, x + squareWidth, y, 0.0f).m_6122_(0, 0, 0, 255).m_5752_();
        bufferBuilder.m_252986_(matrix, x, y, 0.0f).m_6122_(0, 0, 0, 255).m_5752_();
        
        BufferUploader.m_231202_(bufferBuilder.m_231175_());
        
        poseStack.m_85849_();
        
        // Восстанавливаем настройки
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }
}
