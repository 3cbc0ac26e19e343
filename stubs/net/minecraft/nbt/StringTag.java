// Stand-in for Minecraft's net.minecraft.nbt.StringTag: a saved string.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    // valueOf
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    @Override
    public String getAsString() {
        return value;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag t && t.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Always uses double quotes; Minecraft picks single quotes when a double quote comes
        // first.
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
