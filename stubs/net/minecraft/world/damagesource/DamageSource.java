// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: the kind of damage and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity entity;

    public DamageSource(String msgId, Entity entity) {
        this.msgId = msgId;
        this.entity = entity;
    }

    public Entity m_7639_() {
        return entity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
