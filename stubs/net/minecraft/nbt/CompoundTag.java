// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: named saved values; missing keys read as 0, false or "".
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    // putInt
    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag(value));
    }

    // putLong
    public void m_128356_(String key, long value) {
        tags.put(key, new NumericTag(value));
    }

    // putBoolean
    public void m_128379_(String key, boolean value) {
        tags.put(key, new NumericTag((byte) (value ? 1 : 0)));
    }

    // putString
    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    // put
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public Tag put(String key, Tag tag) {
        return m_128365_(key, tag);
    }

    public void putDouble(String key, double value) {
        tags.put(key, new NumericTag(value));
    }

    public void putFloat(String key, float value) {
        tags.put(key, new NumericTag(value));
    }

    // getInt
    public int m_128451_(String key) {
        return number(key).intValue();
    }

    // getLong
    public long m_128454_(String key) {
        return number(key).longValue();
    }

    // getBoolean
    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    // getString
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key) {
        return tags.get(key) instanceof ListTag l ? l : new ListTag();
    }

    /**
     * elementType is ignored here; Minecraft returns a new empty list when the stored list is not
     * empty and holds another element type.
     */
    public ListTag getList(String key, int elementType) {
        return getList(key);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0;
    }

    @Override
    public String getAsString() {
        return toString();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        // Keys print in insertion order and unquoted; Minecraft's text form sorts the keys and
        // quotes any with characters other than letters, digits and ._+-.
        tags.forEach((key, tag) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(tag));
        return out.append('}').toString();
    }
}
