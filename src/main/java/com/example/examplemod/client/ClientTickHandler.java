/*
 * Routes client events to the static client-effect classes, so per-tick and render logic for
 * several effects runs from this single subscriber.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ExampleMod.MOD_ID, value = Dist.CLIENT)
class ClientTickHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires at both START and END of each tick; acting only on END advances
        // every countdown and timer once per tick instead of twice.
        if (event.phase == TickEvent.Phase.END) {
            ClientEffects.tick();
            TextureReplacer.tick();
            ThirdPersonBlocker.tick();
            BlackSquaresRenderer.tick();
            DecayMusicPlayer.tick();
        }
    }

    /**
     * EntityFaceFlasher and BlackSquaresRenderer receive their render events through these
     * forwarders rather than through subscribers of their own.
     */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        EntityFaceFlasher.onRenderOverlay(event);
    }

    @SubscribeEvent
    public static void onRenderScreen(ScreenEvent.Render.Post event) {
        PlayerSkinBlocker.onRenderScreen(event);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        BlackSquaresRenderer.onRenderLevel(event);
    }
}
