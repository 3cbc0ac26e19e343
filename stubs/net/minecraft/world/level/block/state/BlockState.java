// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: a block with property values;
// equal when block and values are equal.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    // getBlock
    public Block m_60734_() {
        return block;
    }

    // isAir
    public boolean m_60795_() {
        // Only plain air counts as air here, while in Minecraft cave air and void air are air too.
        return block == Blocks.f_50016_;
    }

    // getDestroySpeed (negative = unbreakable)
    public float m_60800_(Level level, BlockPos pos) {
        return block.getDestroySpeed();
    }

    // getSoundType
    public SoundType m_60827_() {
        return block.getSoundType();
    }

    // getValue
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return property.getValueClass().cast(value);
    }

    // setValue
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        // Each call builds a new state, where Minecraft returns the one shared state from the
        // block's precomputed table, so states there are compared by identity and here equals
        // compares block and values.
        return new BlockState(block, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block.getId() + (values.isEmpty() ? "" : values.toString());
    }
}
