/*
 * Exposes one PlayerSchizophreniaData per provider through the capability lookup, and writes it
 * into and reads it back from a CompoundTag when the player is saved or loaded.
 */
package com.example.examplemod.data;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every player by CapabilityEventHandler. It holds one PlayerSchizophreniaData, which
 * is saved and loaded with the player through save and load.
 */
public class PlayerDataProvider implements ICapabilitySerializable<CompoundTag> {
    /**
     * The capability key itself. getCapability compares against it by identity.
     */
    public static final Capability<PlayerSchizophreniaData> PLAYER_DATA =
            CapabilityManager.get(new CapabilityToken<>() {});

    private final PlayerSchizophreniaData data = new PlayerSchizophreniaData();
    /**
     * Wraps the same data object, so every successful lookup reaches the one instance that
     * serializeNBT and deserializeNBT use.
     */
    private final LazyOptional<PlayerSchizophreniaData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side argument is ignored. Any other capability gets an empty optional.
        return cap == PLAYER_DATA ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        // save writes into a fresh tag and returns it.
        return data.save(new CompoundTag());
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Loads into the existing object rather than replacing it, so holders of the optional see
        // the loaded values.
        data.load(tag);
    }
}
