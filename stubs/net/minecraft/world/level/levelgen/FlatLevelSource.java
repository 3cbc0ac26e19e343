// Stand-in for Minecraft's net.minecraft.world.level.levelgen.FlatLevelSource: the overworld's flat terrain,
// bedrock at the bottom and stone up to y 63, air from y 64.
package net.minecraft.world.level.levelgen;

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
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

public class FlatLevelSource extends ChunkGenerator {
    public static final int SURFACE_Y = 64;

    private final int minY;

    public FlatLevelSource(int minY) {
        super(new FixedBiomeSource("minecraft:plains"));
        this.minY = minY;
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        // Always gives an error result, where Minecraft's codec reads the flat layer settings.
        return json -> com.mojang.serialization.DataResult.error("The flat stand-in generator is not read from data");
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState random, BiomeManager biomeManager,
            StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState random,
            ChunkAccess chunk) {
        // Places bedrock and stone in the surface step, while Minecraft's flat generator leaves
        // this step empty and fills its layers in fillFromNoise.
        BlockState bedrock = Blocks.f_50752_.m_49966_();
        BlockState stone = Blocks.f_50069_.m_49966_();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                chunk.m_6978_(new BlockPos(x, minY, z), bedrock, false);
                for (int y = minY + 1; y < SURFACE_Y; y++) {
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
        // Returns the chunk untouched, because the blocks come from the surface step above.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public int m_6337_() {
        return 63;
    }

    @Override
    public int m_142062_() {
        return minY;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor heightAccessor, RandomState random) {
        return SURFACE_Y;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor heightAccessor, RandomState random) {
        return new NoiseColumn(minY, new BlockState[0]);
    }

    @Override
    public void m_213600_(List<String> info, RandomState random, BlockPos pos) {
        info.add("Flat stand-in overworld");
    }
}
