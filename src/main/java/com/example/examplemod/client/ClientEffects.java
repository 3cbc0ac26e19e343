/*
 * Holds two client-side countdowns, measured in client ticks, that other client code starts and
 * reads; each effect is active while its counter is above zero.
 */
package com.example.examplemod.client;

public class ClientEffects {
    private static int blackScreenTicks = 0;
    private static int blackTextureTicks = 0;

    /**
     * Overwrites any running countdown instead of extending it; zero or a negative value ends the
     * effect at once.
     */
    public static void startBlackScreen(int ticks) {
        blackScreenTicks = ticks;
    }

    public static void startBlackTextures(int ticks) {
        blackTextureTicks = ticks;
    }

    public static void tick() {
        if (blackScreenTicks > 0) blackScreenTicks--;
        if (blackTextureTicks > 0) blackTextureTicks--;
    }

    public static boolean isBlackScreenActive() {
        return blackScreenTicks > 0;
    }

    public static boolean isBlackTexturesActive() {
        return blackTextureTicks > 0;
    }
}
