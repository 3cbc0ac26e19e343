/*
 * While TextureReplacer's replacement is active, tints everything rendered between the sky and
 * block-entity stages black.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ExampleMod.MOD_ID, value = Dist.CLIENT)
public class BlockTextureHandler {

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (!TextureReplacer.isReplacementActive()) {
            return;
        }

        // The shader colour multiplies what is drawn afterwards, so from this stage on terrain and
        // entities come out black.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
            RenderSystem.setShaderColor(0, 0, 0, 1);
        }

        // Resetting to white is required, or everything drawn later, including the GUI, would stay
        // black.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            RenderSystem.setShaderColor(1, 1, 1, 1);
        }
    }
}
