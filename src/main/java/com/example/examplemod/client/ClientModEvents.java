/*
 * Binds each of the mod's three entity types to a renderer when the client fires the renderer
 * registration event on the mod bus. The annotation keeps it out of the server side.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.client.renderer.DoctorEntityRenderer;
import com.example.examplemod.client.renderer.UnknownEntityRenderer;
import com.example.examplemod.client.renderer.YouEntityRenderer;
import com.example.examplemod.entity.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only, on the mod bus: gives each mod entity type its renderer.
 */
@Mod.EventBusSubscriber(modid = ExampleMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each call pairs a type, read through get() at event time, with a constructor reference
        // the event uses to build that type's renderer.
        event.registerEntityRenderer(ModEntities.UNKNOWN_ENTITY.get(), UnknownEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.DOCTOR_ENTITY.get(), DoctorEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.YOU_ENTITY.get(), YouEntityRenderer::new);
    }
}
