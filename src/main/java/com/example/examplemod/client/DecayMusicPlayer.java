/*
 * Plays a custom music track throughout days 7–9, restarting it at the start of each such day, and
 * stops it outside that range or when there is no player. The instance, a playing flag and the
 * last seen day live in static fields, and tick reads and updates them once per client tick.
 */
package com.example.examplemod.client;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.sounds.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class DecayMusicPlayer {
    private static SimpleSoundInstance currentMusic = null;
    private static boolean isMusicPlaying = false;
    private static int lastDay = 0;

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            stopMusic();
            return;
        }

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        int currentDay = data.getCurrentDay();

        // Музыка должна играть с 7 по 9 день включительно
        if (currentDay >= 7 && currentDay <= 9) {
            // A new day inside the range stops the track, so the check below starts it again from
            // the beginning.
            if (currentDay != lastDay) {
                stopMusic();
                lastDay = currentDay;
            }
            // This also replays the track whenever the sound manager's check on the current
            // instance fails, which keeps the music going after it ends.
            if (!isMusicPlaying || !mc.m_91106_().m_120403_(currentMusic)) {
                playMusic();
            }
        } else {
            if (isMusicPlaying) {
                stopMusic();
            }
            // Tracking the day outside the range means that entering day 7 counts as a change, so
            // music starts fresh.
            lastDay = currentDay;
        }
    }

    private static void playMusic() {
        Minecraft mc = Minecraft.m_91087_();
        // Stops any previous instance first, so two copies never overlap.
        if (currentMusic != null) {
            mc.m_91106_().m_120399_(currentMusic);
        }

        // Volume 0.5 in the music category, with no distance attenuation, so the volume does not
        // depend on where the sound sits.
        currentMusic = new SimpleSoundInstance(
                ModSounds.MUSIC.get().m_11660_(),
                SoundSource.MUSIC,
                0.5f,
                1.0f,
                mc.f_91073_.f_46441_,
                false,
                0,
                SoundInstance.Attenuation.NONE,
                0.0, 0.0, 0.0,
                true
        );
        mc.m_91106_().m_120367_(currentMusic);
        isMusicPlaying = true;
    }

    private static void stopMusic() {
        if (currentMusic != null) {
            Minecraft mc = Minecraft.m_91087_();
            mc.m_91106_().m_120399_(currentMusic);
            currentMusic = null;
        }
        isMusicPlaying = false;
    }
}
