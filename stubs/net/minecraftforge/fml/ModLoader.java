// Stand-in for Forge's net.minecraftforge.fml.ModLoader: host entry that loads one @Mod class the way FML does.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    /** The host runs as a client with an integrated server. */
    public static final Dist DIST = Dist.CLIENT;

    private static Object modInstance;

    private ModLoader() {
    }

    /**
     * Constructs the mod, registers its @Mod.EventBusSubscriber classes, fires the registry events,
     * loads the configs (./config/), then capability registration, common setup (with its queued work),
     * attribute creation and renderer registration. A second call does nothing.
     */
    public static synchronized void loadMod(Class<?> modClass) {
        if (modInstance != null) {
            return;
        }
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass.getName() + " has no @Mod annotation");
        }
        // Vanilla content registers itself as its classes load, as the game's bootstrap does first.
        for (String vanilla : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.entity.EntityType", "net.minecraft.sounds.SoundEvents")) {
            try {
                Class.forName(vanilla);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            var constructor = modClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            modInstance = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // The first failure is thrown at once here, whereas FML gathers load failures and
            // reports them together.
            throw new IllegalStateException("Failed to construct mod " + mod.value(), e.getCause() != null ? e.getCause() : e);
        }
        registerSubscribers(modClass, mod.value(), modBus);

        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            modBus.post(new RegisterEvent(registry.getRegistryKey(), registry, null));
        }
        // Of the registries outside ForgeRegistries, only the chunk generator one gets an event
        // here, while FML posts one for every registry.
        modBus.post(new RegisterEvent(BuiltInRegistries.CHUNK_GENERATOR.key(), null, BuiltInRegistries.CHUNK_GENERATOR));

        // Every config type is loaded from ./config here, whereas FML loads server configs per
        // world.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.getSpec().load(Path.of("config", config.getFileName()));
        }

        modBus.post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    private static void registerSubscribers(Class<?> modClass, String modId, IEventBus modBus) {
        ClassLoader loader = modClass.getClassLoader();
        // Only classes under the mod class's package are scanned, while FML uses the scan data of
        // the whole mod file.
        for (String name : findClasses(modClass)) {
            Class<?> cls;
            try {
                cls = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            // The side is fixed to client here, where FML takes it from the launch environment.
            if (sub == null || !Arrays.asList(sub.value()).contains(DIST)) {
                continue;
            }
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) {
                continue;
            }
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
            bus.register(cls);
        }
    }

    /** Names of every class in the mod class's package tree. */
    private static Set<String> findClasses(Class<?> modClass) {
        Set<String> names = new TreeSet<>();
        for (String resource : listResources(modClass.getClassLoader(), modClass.getPackageName().replace('.', '/') + "/")) {
            if (resource.endsWith(".class")) {
                names.add(resource.substring(0, resource.length() - ".class".length()).replace('/', '.'));
            }
        }
        return names;
    }

    /**
     * Stand-in for FML's mod file scan: the names of every resource under the prefix (ending in "/") in the
     * directories and jars of the class loader.
     */
    public static Set<String> listResources(ClassLoader loader, String prefix) {
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(prefix);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path dir = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(Files::isRegularFile).forEach(file ->
                                names.add(prefix + dir.relativize(file).toString().replace(File.separatorChar, '/')));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    String jar = url.getPath().substring("file:".length(), url.getPath().indexOf("!/"));
                    try (JarFile file = new JarFile(URLDecoder.decode(jar, StandardCharsets.UTF_8))) {
                        Enumeration<JarEntry> entries = file.entries();
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(prefix) && !entry.endsWith("/")) {
                                names.add(entry);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }
}
