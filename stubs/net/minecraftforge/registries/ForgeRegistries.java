// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: the Forge registries the mod uses.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Registries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(Registries.SOUND_EVENT);

    private ForgeRegistries() {
    }

    /** Stand-in: every Forge registry, in the order the loader fires their registry events (blocks and items first). */
    public static List<IForgeRegistry<?>> all() {
        return List.of(BLOCKS, ITEMS, ENTITY_TYPES, SOUND_EVENTS);
    }
}
