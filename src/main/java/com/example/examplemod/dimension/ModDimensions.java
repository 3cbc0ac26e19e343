package com.example.examplemod.dimension;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ModDimensions {
    /**
     * The namespace matches the one ModEntities registers under. DimensionTeleporter looks the
     * level up by this key.
     */
    public static final ResourceKey<Level> DOCTOR_DIM_LEVEL = ResourceKey.m_135785_(
        Registries.f_256858_, new ResourceLocation("schizoidmod", "doctor_dimension"));
    public static final ResourceKey<DimensionType> DOCTOR_DIM_TYPE = ResourceKey.m_135785_(
        Registries.f_256787_, new ResourceLocation("schizoidmod", "doctor_dimension_type"));
    
    /**
     * Only logs. The keys above already exist once the class is loaded.
     */
    public static void register() {
        ExampleMod.LOGGER.info("Registering ModDimensions for schizoidmod");
    }
}
