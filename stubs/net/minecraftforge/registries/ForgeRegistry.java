// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: an IForgeRegistry kept in a plain Registry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Registry<V> entries;

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
        this.entries = new Registry<>(key);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public V register(ResourceLocation id, V value) {
        // Forge's registry also refuses new entries once frozen; this stub only passes the pair to
        // the plain Registry.
        return entries.register(id, value);
    }

    @Override
    public V getValue(ResourceLocation id) {
        return entries.get(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return entries.getKey(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    @Override
    public Collection<V> getValues() {
        return entries.values();
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return entries.keySet();
    }
}
