/*
 * A pathfinding mob that carries a skin-type string, calls m_21557_(true) at construction as
 * DoctorEntity does, and returns false from both m_6094_ and m_5829_.
 */
package com.example.examplemod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class UnknownEntity extends PathfinderMob {
    /**
     * Starts as "unknown"; setSkinType replaces it with any string, null included.
     */
    private String skinType = "unknown";
    
    public UnknownEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21557_(true);
    }
    
    /**
     * The second attribute is set to 0.0, while YouEntity gives the same attribute 0.25.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.0D);
    }
    
    public String getSkinType() {
        return skinType;
    }
    
    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }
    
    @Override
    public boolean m_6094_() {
        return false;
    }
    
    @Override
    public boolean m_5829_() {
        return false;
    }
}
