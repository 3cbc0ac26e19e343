/*
 * Keeps the client camera in first person once the local player reaches day 4, as read from
 * PlayerSchizophreniaData. Each tick call looks up the day and, at 4 or more, sets the camera type
 * back to FIRST_PERSON if it differs; before that it only records the current type. With no local
 * player the call returns at once.
 */
package com.example.examplemod.client;

import com.example.examplemod.data.PlayerSchizophreniaData;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Day 4: Блокирует третье лицо
 */
public class ThirdPersonBlocker {
    
    private static CameraType lastCameraType = CameraType.FIRST_PERSON;
    
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        
        if (player == null) return;
        
        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        
        if (data.getCurrentDay() >= 4) {
            // Блокируем переключение на третье лицо
            CameraType currentType = mc.f_91066_.m_92176_();
            // Writing only on a difference avoids setting the option again on every tick while
            // already in first person.
            if (currentType != CameraType.FIRST_PERSON) {
                mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
            }
            
            // Запоминаем последний тип камеры
            lastCameraType = CameraType.FIRST_PERSON;
        } else {
            // Сохраняем текущий тип камеры
            lastCameraType = mc.f_91066_.m_92176_();
        }
    }
}
