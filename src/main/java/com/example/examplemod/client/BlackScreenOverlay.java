/*
 * While ClientEffects reports the black screen as active, covers the whole screen with opaque
 * black.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ExampleMod.MOD_ID, value = Dist.CLIENT)
public class BlackScreenOverlay {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // The Post event fires once for every overlay, so matching a single overlay type draws the
        // fill only once per frame, on top of whatever has been drawn before it.
        if (ClientEffects.isBlackScreenActive() && event.getOverlay() == VanillaGuiOverlay.PLAYER_LIST.type()) {
            Minecraft mc = Minecraft.m_91087_();
            GuiGraphics graphics = event.getGuiGraphics();
            int width = mc.m_91268_().m_85445_();
            int height = mc.m_91268_().m_85446_();
            graphics.m_280509_(0, 0, width, height, 0xFF000000); // ARGB
        }
    }
}
