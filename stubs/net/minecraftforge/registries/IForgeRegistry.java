// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: a Forge registry of ids and values.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    /** Stand-in: vanilla stand-ins (Blocks, Items, EntityType, SoundEvents) and DeferredRegister add entries with this. */
    V register(ResourceLocation id, V value);

    V getValue(ResourceLocation id);

    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation id);

    Collection<V> getValues();

    Set<ResourceLocation> getKeys();
}
