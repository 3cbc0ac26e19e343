// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: keeps the playing sounds and prints starts and stops; nothing is heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.GameLog;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        playing.add(sound);
        if (sound.getSource() == SoundSource.MUSIC) {
            GameLog.print("[music] start " + sound.getLocation());
        } else {
            GameLog.print("[sound] " + sound.getLocation());
        }
    }

    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound) && sound.getSource() == SoundSource.MUSIC) {
            GameLog.print("[music] stop " + sound.getLocation());
        }
    }

    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    /** Called each client tick: one-shot sounds other than music are over after the tick they started in. */
    public void tick() {
        playing.removeIf(sound -> !sound.isLooping() && sound.getSource() != SoundSource.MUSIC);
    }

    /** The sounds playing now (for status). */
    public List<SoundInstance> getPlaying() {
        return new ArrayList<>(playing);
    }
}
