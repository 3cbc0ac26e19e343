/*
 * Starts the game and checks that the mod registered everything it needs. That covers its sounds,
 * the three entity types, the pills item, the chunk generator codec, a common config file, every
 * event handler and the network packets in a fixed order. It also checks default attributes, the
 * player-data capability on both server and client players, and one renderer for each entity type.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.handler;
import static com.example.examplemod.TestGame.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.renderer.DoctorEntityRenderer;
import com.example.examplemod.client.renderer.UnknownEntityRenderer;
import com.example.examplemod.client.renderer.YouEntityRenderer;
import com.example.examplemod.config.SchizoidConfig;
import com.example.examplemod.data.PlayerDataProvider;
import com.example.examplemod.dimension.DoctorChunkGenerator;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.events.*;
import com.example.examplemod.items.PillsItem;
import com.example.examplemod.network.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {

    /**
     * Builds a location in the schizoidmod namespace.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("schizoidmod", path);
    }

    /**
     * Reads the base value from the default attribute supplier registered for the type, so no
     * entity has to exist.
     */
    private static double base(EntityType<?> type, Attribute attribute) {
        return DefaultAttributes.getSupplier(type).createInstances().get(attribute).getBaseValue();
    }

    @Test
    void modLoadsEverythingItRegisters() {
        TestGame.host();
        for (String sound : List.of("cry", "glith", "scream1", "scream2", "scream3", "scream4", "music")) {
            // Each sound event's own location must equal the id it is registered under.
            assertEquals(id(sound), ForgeRegistries.SOUND_EVENTS.getValue(id(sound)).m_11660_(), sound);
        }
        EntityType<?> unknown = ForgeRegistries.ENTITY_TYPES.getValue(id("unknown_entity"));
        EntityType<?> doctor = ForgeRegistries.ENTITY_TYPES.getValue(id("doctor_entity"));
        EntityType<?> you = ForgeRegistries.ENTITY_TYPES.getValue(id("you_entity"));
        assertSame(ModEntities.UNKNOWN_ENTITY.get(), unknown);
        assertSame(ModEntities.DOCTOR_ENTITY.get(), doctor);
        assertSame(ModEntities.YOU_ENTITY.get(), you);
        assertInstanceOf(PillsItem.class, ForgeRegistries.ITEMS.getValue(id("pills")));
        assertSame(DoctorChunkGenerator.CODEC, BuiltInRegistries.CHUNK_GENERATOR.get(id("doctor_chunk_generator")));

        // The first registered config is the common one, backed by SchizoidConfig.SPEC.
        ModConfig config = ModLoadingContext.get().getConfigs().get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        assertSame(SchizoidConfig.SPEC, config.getSpec());
        assertEquals("schizoid-common.toml", config.getFileName());

        for (Class<?> type : List.of(SchizophreniaEventHandler.class, Day1Events.class, Day2Events.class,
                Day3Events.class, Day4Events.class, Day5Events.class, Day6Events.class, Day7Events.class,
                PostDay7Events.class, ChatCommandHandler.class, RandomHorrorEvents.class, NewHorrorEvents.class,
                YouEncounterEvent.class, WorldDecayEvents.class, DayTransitionHandler.class,
                Day9GoodEndingEvents.class, Day10DoctorEvents.class, ExampleMod.class)) {
            // A non-null handler means an instance of that class was registered with the game.
            assertNotNull(handler(type), type.getSimpleName());
        }

        // The list is compared as a whole, so both the set of packets and their order are fixed;
        // adding a packet means updating this list.
        assertEquals(List.of(ShakeCameraPacket.class, BlackScreenPacket.class, ShuffleInventoryPacket.class,
                ReplaceTexturesPacket.class, MoveCursorPacket.class, FlashEntityFacePacket.class, SyncDayPacket.class),
                NetworkRegistry.getChannel(id("messages")).getMessageTypes());

        // These base values are the ones EntitiesTest reads from summoned entities.
        assertEquals(20.0, base(unknown, Attributes.f_22276_));
        assertEquals(0.0, base(unknown, Attributes.f_22279_));
        assertEquals(45.0, base(doctor, Attributes.f_22276_));
        assertEquals(5.0, base(doctor, Attributes.f_22281_));
        assertEquals(64.0, base(doctor, Attributes.f_22277_));
        assertEquals(1.0, base(you, Attributes.f_22281_));
        assertEquals(32.0, base(you, Attributes.f_22277_));

        assertTrue(PlayerDataProvider.PLAYER_DATA.isRegistered());
        assertTrue(player().getCapability(PlayerDataProvider.PLAYER_DATA).isPresent());
        // The client-side player also carries the capability.
        assertTrue(Minecraft.m_91087_().f_91074_.getCapability(PlayerDataProvider.PLAYER_DATA).isPresent());

        // Each renderer is built from an empty context, so creating one needs nothing more from
        // the client.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        assertInstanceOf(UnknownEntityRenderer.class, EntityRenderers.get(unknown).create(context));
        assertInstanceOf(DoctorEntityRenderer.class, EntityRenderers.get(doctor).create(context));
        assertInstanceOf(YouEntityRenderer.class, EntityRenderers.get(you).create(context));
    }
}
