/*
 * Entry point for the mod, built once by the Forge loader. Its constructor ties setup, attribute
 * and capability callbacks to the mod event bus and attaches the sound, entity, item and
 * chunk-generator registries to that bus. It then registers the common config file and subscribes
 * itself plus one fresh instance of every gameplay and day handler to the global Forge event bus.
 * Later, common setup registers the network packets, and the Forge bus calls back into this
 * instance for command registration.
 */
package com.example.examplemod;

import com.example.examplemod.commands.SchizoidCommands;
import com.example.examplemod.config.SchizoidConfig;
import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.dimension.ModDimensions;
import com.example.examplemod.entity.DoctorEntity;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.entity.YouEntity;
import com.example.examplemod.events.ChatCommandHandler;
import com.example.examplemod.events.Day10DoctorEvents;
import com.example.examplemod.events.Day1Events;
import com.example.examplemod.events.Day2Events;
import com.example.examplemod.events.Day3Events;
import com.example.examplemod.events.Day4Events;
import com.example.examplemod.events.Day5Events;
import com.example.examplemod.events.Day6Events;
import com.example.examplemod.events.Day7Events;
import com.example.examplemod.events.Day9GoodEndingEvents;
import com.example.examplemod.events.DayTransitionHandler;
import com.example.examplemod.events.NewHorrorEvents;
import com.example.examplemod.events.PostDay7Events;
import com.example.examplemod.events.RandomHorrorEvents;
import com.example.examplemod.events.SchizophreniaEventHandler;
import com.example.examplemod.events.WorldDecayEvents;
import com.example.examplemod.events.YouEncounterEvent;
import com.example.examplemod.items.ModItems;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.sounds.ModSounds;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(ExampleMod.MOD_ID)
public class ExampleMod {

    public static final String MOD_ID = "schizoidmod";
    public static final String MODID = MOD_ID;
    public static final Logger LOGGER = LoggerFactory.getLogger(ExampleMod.class);

    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::entityAttributes);
        modEventBus.addListener(this::registerCapabilities);

        // Deferred registers have to be attached to the mod bus here, during construction, so that
        // their entries exist when Forge fires its registry events.
        ModSounds.SOUNDS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModDimensions.CHUNK_GENERATORS.register(modEventBus);
        ModDimensions.register();

        // Forge reads this file, or creates it with the spec's defaults if it is absent, so
        // renaming it leaves any existing settings behind.
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                SchizoidConfig.SPEC,
                "schizoid-common.toml"
        );

        // Registering this instance is what lets onRegisterCommands receive events. The handlers
        // below are also registered as objects, so their non-static @SubscribeEvent methods run,
        // each on the single instance created here.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new SchizophreniaEventHandler());
        MinecraftForge.EVENT_BUS.register(new Day1Events());
        MinecraftForge.EVENT_BUS.register(new Day2Events());
        MinecraftForge.EVENT_BUS.register(new Day3Events());
        MinecraftForge.EVENT_BUS.register(new Day4Events());
        MinecraftForge.EVENT_BUS.register(new Day5Events());
        MinecraftForge.EVENT_BUS.register(new Day6Events());
        MinecraftForge.EVENT_BUS.register(new Day7Events());
        MinecraftForge.EVENT_BUS.register(new PostDay7Events());
        MinecraftForge.EVENT_BUS.register(new ChatCommandHandler());
        MinecraftForge.EVENT_BUS.register(new RandomHorrorEvents());
        MinecraftForge.EVENT_BUS.register(new NewHorrorEvents());
        MinecraftForge.EVENT_BUS.register(new YouEncounterEvent());
        MinecraftForge.EVENT_BUS.register(new WorldDecayEvents());
        MinecraftForge.EVENT_BUS.register(new DayTransitionHandler());
        MinecraftForge.EVENT_BUS.register(new Day9GoodEndingEvents());
        MinecraftForge.EVENT_BUS.register(new Day10DoctorEvents());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers packet registration to the main thread after the parallel setup
        // phase, so it does not run alongside other mods' setup.
        event.enqueueWork(() -> ModPackets.register());
        LOGGER.info("Schizoid Mod загружен");
    }

    /**
     * A living entity type needs its attribute set supplied in this event before it can spawn;
     * each entry pairs a type with the attributes built from its own createAttributes().
     */
    private void entityAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.UNKNOWN_ENTITY.get(), UnknownEntity.createAttributes().m_22265_());
        event.put(ModEntities.DOCTOR_ENTITY.get(), DoctorEntity.createAttributes().m_22265_());
        event.put(ModEntities.YOU_ENTITY.get(), YouEntity.createAttributes().m_22265_());
    }

    /**
     * Declares PlayerSchizophreniaData as a capability type so that it can later be attached and
     * looked up.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(PlayerSchizophreniaData.class);
    }

    /**
     * Fires on the Forge bus each time the server builds a command dispatcher, which can happen
     * more than once per session, so the commands are added to every new dispatcher.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        SchizoidCommands.register(event.getDispatcher());
        LOGGER.info("Команды Schizoid Mod зарегистрированы");
    }
}
