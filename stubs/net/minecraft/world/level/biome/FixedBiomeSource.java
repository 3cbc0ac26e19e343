// Stand-in for Minecraft's net.minecraft.world.level.biome.FixedBiomeSource: one biome everywhere.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class FixedBiomeSource extends BiomeSource {
    public static final Codec<FixedBiomeSource> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(Codec.STRING.fieldOf("biome").forGetter(source -> source.biome))
                    .apply(instance, FixedBiomeSource::new));

    /**
     * The biome id stays an unchecked string.
     */
    private final String biome;

    public FixedBiomeSource(String biome) {
        this.biome = biome;
    }
}
