// Stand-in for Minecraft's net.minecraft.world.entity.decoration.ArmorStand: a stand the mod uses as an invisible floating name tag.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }

    @Override
    public float m_20192_() {
        return m_6095_().getHeight() * 0.9F;
    }
}
