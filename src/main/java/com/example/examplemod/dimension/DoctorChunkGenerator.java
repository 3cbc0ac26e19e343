/*
 * Generates the doctor dimension as flat ground: every chunk gets a bedrock floor and solid stone
 * up to y 64, and the height query reports 64 to match. Its codec stores only the biome source, so
 * the generator can be rebuilt from dimension data once ModDimensions registers it.
 */
package com.example.examplemod.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

public class DoctorChunkGenerator extends ChunkGenerator {
    /**
     * Reads and writes a single "biome_source" field, taken from f_62137_, and passes it back to
     * the constructor.
     */
    public static final Codec<DoctorChunkGenerator> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            BiomeSource.f_47888_.fieldOf("biome_source").forGetter(generator -> generator.f_62137_)
        ).apply(instance, DoctorChunkGenerator::new)
    );

    public DoctorChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState random, BiomeManager biomeManager,
                             StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    // Flat terrain: bedrock at y=0, solid stone up to y=64
    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState random, ChunkAccess chunk) {
        BlockState bedrock = Blocks.f_50752_.m_49966_();
        BlockState stone = Blocks.f_50069_.m_49966_();
        
        // Coordinates are chunk-local, 0 to 15 on each axis, so one call covers the whole chunk:
        // 16 × 16 columns of 65 blocks, or 16640 placements.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                chunk.m_6978_(new BlockPos(x, 0, z), bedrock, false);
                for (int y = 1; y <= 64; y++) {
                    chunk.m_6978_(new BlockPos(x, y, z), stone, false);
                }
            }
        }
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
    }

    @Override
    public int m_6331_() {
        return 384;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random,
                                                       StructureManager structureManager, ChunkAccess chunk) {
        // Returns the chunk unchanged at once and adds no blocks itself; the terrain is placed in
        // m_214194_.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public int m_6337_() {
        return 0;
    }

    @Override
    public int m_142062_() {
        return 0;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types heightmapType, LevelHeightAccessor levelHeightAccessor, RandomState random) {
        // A fixed 64 for any column and heightmap type, the y of the topmost stone layer.
        return 64;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor levelHeightAccessor, RandomState random) {
        // An empty column starting at 0, so no block states are reported for any x and z.
        return new NoiseColumn(0, new BlockState[0]);
    }

    @Override
    public void m_213600_(List<String> info, RandomState random, BlockPos pos) {
        // Appends one line naming the dimension to the info list.
        info.add("Doctor Dimension");
    }
}
