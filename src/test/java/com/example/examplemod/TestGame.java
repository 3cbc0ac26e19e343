package com.example.examplemod;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.events.RandomHorrorEvents;
import com.example.examplemod.events.WorldDecayEvents;

import console.ConsoleHost;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.server.GameLog;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;

/** The game as the console host starts it (once per test JVM), driven by the host's typed lines. */
final class TestGame {
    private static ConsoleHost host;

    private TestGame() {
    }

    static ConsoleHost host() {
        if (host == null) {
            GameLog.echo = false;
            host = new ConsoleHost();
            // From day 2 a screamer or a stalker may start on any tick (about 1 in 10000), and both can
            // kill the player; their rolls stay off unless a test sets them.
            set(handler(WorldDecayEvents.class), "random", fixed(0.999, false, 0));
            set(handler(RandomHorrorEvents.class), "random", fixed(0.999, false, 0));
        }
        return host;
    }

    /** Runs the lines and returns what the game printed for them. */
    static List<String> run(String... lines) {
        host();
        GameLog.clear();
        for (String line : lines) {
            host.handle(line);
        }
        return GameLog.lines();
    }

    static boolean printed(List<String> log, String fragment) {
        return log.stream().anyMatch(line -> line.contains(fragment));
    }

    static ServerPlayer player() {
        return host().player();
    }

    static ServerLevel level() {
        return (ServerLevel) player().m_9236_();
    }

    static PlayerSchizophreniaData data() {
        return PlayerSchizophreniaData.get(player());
    }

    static PlayerSchizophreniaData clientData() {
        return PlayerSchizophreniaData.get(Minecraft.m_91087_().f_91074_);
    }

    /** Sets the player's tick count so that the next tick's END phase sees the given value. */
    static void nextTickCount(int value) {
        player().f_19797_ = value - 1;
    }

    /** The entity of this class added to the player's level last, or null. */
    static <T extends Entity> T last(Class<T> type) {
        List<Entity> all = level().getEntities();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
        }
        return null;
    }

    /** The handler object of this class that the mod registered on the game bus. */
    static <T> T handler(Class<T> type) {
        host();
        return ((EventBus) MinecraftForge.EVENT_BUS).getRegistered(type);
    }

    /** A Random whose nextDouble/nextFloat give d, nextBoolean gives b and nextInt(n) gives min(i, n - 1). */
    static Random fixed(double d, boolean b, int i) {
        return new Random() {
            @Override
            public double nextDouble() {
                return d;
            }

            @Override
            public float nextFloat() {
                return (float) d;
            }

            @Override
            public boolean nextBoolean() {
                return b;
            }

            @Override
            public int nextInt(int bound) {
                return Math.min(i, bound - 1);
            }
        };
    }

    /** Sets a field by reflection; target is the object, or the class for a static field. */
    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target instanceof Class<?> ? null : target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object target, String name) {
        try {
            return (T) field(target, name).get(target instanceof Class<?> ? null : target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Object target, String name) {
        for (Class<?> c = target instanceof Class<?> k ? k : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }
}
