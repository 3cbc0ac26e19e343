/*
 * Moves the operating-system cursor onto a given slot of the open container screen and does
 * nothing when no container screen is open or the index is out of range.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.lwjgl.glfw.GLFW;

public class CursorMover {

    public static void moveCursorToSlot(int slotIndex) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof AbstractContainerScreen<?> containerScreen) {
            if (slotIndex >= 0 && slotIndex < containerScreen.m_6262_().f_38839_.size()) {
                Slot slot = containerScreen.m_6262_().f_38839_.get(slotIndex);
                // Slot positions are relative to the GUI's top-left corner, and +8 aims at the
                // centre of the 16-pixel slot; e.g. guiLeft 100 with slot x 8 gives 116, which at
                // GUI scale 3 becomes 348 window pixels.
                int slotX = containerScreen.getGuiLeft() + slot.f_40220_ + 8;
                int slotY = containerScreen.getGuiTop() + slot.f_40221_ + 8;

                // Установка позиции курсора через GLFW (в пикселях окна, а не в GUI-координатах)
                long window = mc.m_91268_().m_85439_();
                double guiScale = mc.m_91268_().m_85449_();
                GLFW.glfwSetCursorPos(window, slotX * guiScale, slotY * guiScale);
            }
        }
    }
}
