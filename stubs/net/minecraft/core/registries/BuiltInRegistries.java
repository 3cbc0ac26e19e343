// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: the vanilla registries the mod fills (chunk generators).
package net.minecraft.core.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class BuiltInRegistries {
    public static final Registry<Codec<? extends ChunkGenerator>> CHUNK_GENERATOR = new Registry<>(Registries.CHUNK_GENERATOR);

    private BuiltInRegistries() {
    }
}
