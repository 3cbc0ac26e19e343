// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator: makes the terrain of new chunks.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

public abstract class ChunkGenerator {
    protected final BiomeSource f_62137_;

    /**
     * Only stores the biome source, where Minecraft's constructor also sets up per-biome feature
     * generation settings.
     */
    public ChunkGenerator(BiomeSource biomeSource) {
        this.f_62137_ = biomeSource;
    }

    // codec
    protected abstract Codec<? extends ChunkGenerator> m_6909_();

    // applyCarvers
    public abstract void m_213679_(WorldGenRegion region, long seed, RandomState random, BiomeManager biomeManager,
            StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step);

    // buildSurface
    public abstract void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState random,
            ChunkAccess chunk);

    // spawnOriginalMobs
    public abstract void m_6929_(WorldGenRegion region);

    // getGenDepth
    public abstract int m_6331_();

    // fillFromNoise
    public abstract CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random,
            StructureManager structureManager, ChunkAccess chunk);

    // getSeaLevel
    public abstract int m_6337_();

    // getMinY
    public abstract int m_142062_();

    // getBaseHeight
    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor heightAccessor,
            RandomState random);

    // getBaseColumn
    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor heightAccessor, RandomState random);

    // addDebugScreenInfo
    public abstract void m_213600_(List<String> info, RandomState random, BlockPos pos);
}
