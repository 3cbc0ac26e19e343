/*
 * Declares the resource keys for the doctor dimension's level and dimension type, and registers
 * DoctorChunkGenerator's codec through a deferred register. DimensionTeleporter looks the level up
 * by DOCTOR_DIM_LEVEL.
 */
package com.example.examplemod.dimension;

import com.example.examplemod.ExampleMod;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModDimensions {
    /**
     * Both keys use ExampleMod.MOD_ID as their namespace, with paths "doctor_dimension" and
     * "doctor_dimension_type".
     */
    public static final ResourceKey<Level> DOCTOR_DIM_LEVEL = ResourceKey.m_135785_(
        Registries.f_256858_, new ResourceLocation(ExampleMod.MOD_ID, "doctor_dimension"));
    public static final ResourceKey<DimensionType> DOCTOR_DIM_TYPE = ResourceKey.m_135785_(
        Registries.f_256787_, new ResourceLocation(ExampleMod.MOD_ID, "doctor_dimension_type"));
    
    /**
     * Attached to the mod bus in ExampleMod, so the doctor dimension's data can name the generator.
     */
    public static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS =
        DeferredRegister.create(Registries.CHUNK_GENERATOR, ExampleMod.MOD_ID);
    /**
     * The supplier hands back the codec when the register fires, under the id
     * "doctor_chunk_generator".
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> DOCTOR_CHUNK_GENERATOR =
        CHUNK_GENERATORS.register("doctor_chunk_generator", () -> DoctorChunkGenerator.CODEC);
    
    public static void register() {
        // Only writes a log line; the codec entry comes from CHUNK_GENERATORS, not from this
        // method.
        ExampleMod.LOGGER.info("Registering ModDimensions for schizoidmod");
    }
}
