// Stand-in host output for Minecraft: what the game would show the player (chat, sounds, entities,
// blocks, weather, packets, kicks, music, camera, cursor) is printed one line each and kept for tests.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public final class GameLog {
    private static final List<String> LINES = new ArrayList<>();
    public static boolean echo = true;

    private GameLog() {
    }

    public static synchronized void print(String line) {
        LINES.add(line);
        if (echo) {
            System.out.println(line);
        }
    }

    public static synchronized List<String> lines() {
        return new ArrayList<>(LINES);
    }

    public static synchronized void clear() {
        LINES.clear();
    }
}
