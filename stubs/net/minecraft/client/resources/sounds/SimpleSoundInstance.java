// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance: keeps what the sound was created with.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    private final float volume;
    private final float pitch;
    private final boolean looping;
    private final int delay;
    private final SoundInstance.Attenuation attenuation;
    private final double x;
    private final double y;
    private final double z;
    private final boolean relative;

    /**
     * The random source is ignored in this stub, unlike Minecraft, which keeps it to choose among
     * the sound event's variants when the sound is resolved.
     */
    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random,
            boolean looping, int delay, SoundInstance.Attenuation attenuation, double x, double y, double z,
            boolean relative) {
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.looping = looping;
        this.delay = delay;
        this.attenuation = attenuation;
        this.x = x;
        this.y = y;
        this.z = z;
        this.relative = relative;
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public String toString() {
        return location + " (" + source + ", volume " + volume + ")";
    }
}
