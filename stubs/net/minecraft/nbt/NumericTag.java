// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: a saved number (int, long, byte, float or double).
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final Number value;

    public NumericTag(Number value) {
        this.value = value;
    }

    public Number getAsNumber() {
        return value;
    }

    @Override
    public String getAsString() {
        return String.valueOf(value);
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag t && t.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Prints the bare number; Minecraft's text adds b, s, L, f or d suffixes.
        return getAsString();
    }
}
