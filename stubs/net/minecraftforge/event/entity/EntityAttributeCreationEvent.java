// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeCreationEvent: mods give their entity types attribute sets.
package net.minecraftforge.event.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Set<EntityType<?>> done = new HashSet<>();

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        if (!done.add(type)) {
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + type);
        }
        // This stub writes straight into DefaultAttributes, whereas Forge collects the entries and
        // applies them after the event.
        DefaultAttributes.put(type, supplier);
    }
}
