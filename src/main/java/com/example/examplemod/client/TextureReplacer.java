package com.example.examplemod.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/**
 * Класс для замены текстур в игре
 */
public class TextureReplacer {
    
    /**
     * This counts down once per tick() call, and replacement counts as active while it is above
     * zero.
     */
    private static int replacementTicks = 0;
    private static DynamicTexture blackTexture = null;
    private static final Map<ResourceLocation, TextureAtlasSprite> originalSprites = new HashMap<>();
    
    /**
     * Запускает замену текстур на указанное количество тиков
     */
    public static void startReplacement(int ticks) {
        // This overwrites any remaining count, so repeated calls do not add up. Zero or a negative
        // value leaves replacement inactive.
        replacementTicks = ticks;
        
        // Создаем черную текстуру, если её еще нет
        if (blackTexture == null) {
            createBlackTexture();
        }
    }
    
    /**
     * Останавливает замену текстур
     */
    public static void stopReplacement() {
        replacementTicks = 0;
    }
    
    /**
     * Обновляет состояние замены текстур
     */
    public static void tick() {
        if (replacementTicks > 0) {
            // The counter stops at zero and never goes negative.
            replacementTicks--;
        }
    }
    
    /**
     * Проверяет, активна ли сейчас замена текстур
     */
    public static boolean isReplacementActive() {
        return replacementTicks > 0;
    }
    
    /**
     * Создает черную текстуру
     */
    private static void createBlackTexture() {
        try {
            // Создаем черную текстуру 16x16
            NativeImage image = new NativeImage(16, 16, false);
            
            // Заполняем все пиксели черным цветом
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    // Alpha sits in the top byte. Black is the same value whatever the order of
                    // the other three channels.
                    image.m_84988_(x, y, 0xFF000000); // Черный цвет с полной непрозрачностью
                }
            }
            
            // Создаем динамическую текстуру
            blackTexture = new DynamicTexture(image);
            
        } catch (Exception e) {
            // On failure blackTexture stays null, so getBlackTexture can return null and will
            // retry creation on its next call.
            e.printStackTrace();
        }
    }
    
    /**
     * Возвращает черную текстуру, создавая её при необходимости
     */
    public static DynamicTexture getBlackTexture() {
        if (blackTexture == null) {
            createBlackTexture();
        }
        return blackTexture;
    }
}
