// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance: a sound the client plays (id, source, looping).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    SoundSource getSource();

    boolean isLooping();

    enum Attenuation {
        NONE,
        LINEAR
    }
}
