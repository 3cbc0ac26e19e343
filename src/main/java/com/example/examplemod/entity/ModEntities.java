/*
 * Registers the three mob types with Forge's deferred entity register; each gets the same m_20699_
 * and m_20702_ values and uses its registry name as the builder id. The builders run inside
 * suppliers, so each type is built only when the register fires.
 */
package com.example.examplemod.entity;

import com.example.examplemod.ExampleMod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = 
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ExampleMod.MOD_ID);
    
    public static final RegistryObject<EntityType<UnknownEntity>> UNKNOWN_ENTITY =
        ENTITIES.register("unknown_entity", () -> EntityType.Builder.<UnknownEntity>m_20704_(UnknownEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(8)
            .m_20712_("unknown_entity"));
    
    /**
     * Uses MobCategory.MISC, unlike the other two, even though DoctorEntity extends Monster.
     */
    public static final RegistryObject<EntityType<DoctorEntity>> DOCTOR_ENTITY =
        ENTITIES.register("doctor_entity", () -> EntityType.Builder.<DoctorEntity>m_20704_(DoctorEntity::new, MobCategory.MISC)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(8)
            .m_20712_("doctor_entity"));
    
    public static final RegistryObject<EntityType<YouEntity>> YOU_ENTITY =
        ENTITIES.register("you_entity", () -> EntityType.Builder.<YouEntity>m_20704_(YouEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(8)
            .m_20712_("you_entity"));
}
