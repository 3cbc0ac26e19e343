// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item with a count, an optional hover name and tag elements.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.gson.JsonObject;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private Component hoverName;
    private CompoundTag tag;
    private Map<String, CompoundTag> elements = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_41619_() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void m_41774_(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        return item == null ? 64 : item.getMaxStackSize();
    }

    /** Takes up to amount off this stack into a new stack. */
    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        m_41774_(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    private ItemStack copyWithCount(int newCount) {
        if (m_41619_()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, newCount);
        copy.hoverName = hoverName;
        // A copy shares this tag object, so changing one stack's tag changes the other's; in the
        // game a copy gets its own copy of the tag.
        copy.tag = tag;
        copy.elements = elements;
        return copy;
    }

    public ItemStack m_41714_(Component name) {
        this.hoverName = name;
        JsonObject json = new JsonObject();
        json.addProperty("text", name.getString());
        m_41698_("display").m_128359_("Name", json.toString());
        return this;
    }

    public Component getHoverName() {
        if (hoverName != null) {
            return hoverName;
        }
        return Component.m_237113_(getItem().getDisplayName());
    }

    public CompoundTag getTag() {
        return tag;
    }

    /** The named compound inside the stack's tag, made when missing. */
    public CompoundTag m_41698_(String key) {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return elements.computeIfAbsent(key, k -> {
            CompoundTag element = new CompoundTag();
            tag.m_128365_(k, element);
            return element;
        });
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        // Tags match only when both stacks hold the same tag object, unlike the game, which
        // compares tag contents.
        return a.getItem() == b.getItem() && Objects.equals(a.hoverName == null ? null : a.hoverName.getString(),
                b.hoverName == null ? null : b.hoverName.getString()) && a.tag == b.tag;
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && (a.m_41619_() || isSameItemSameTags(a, b));
    }

    /** Saves item id, count and hover name (other tag contents are not saved). */
    public CompoundTag save(CompoundTag out) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(getItem());
        out.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        out.m_128405_("Count", getCount());
        if (hoverName != null) {
            out.m_128359_("HoverName", hoverName.getString());
        }
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.contains("HoverName")) {
            stack.m_41714_(Component.m_237113_(in.m_128461_("HoverName")));
        }
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (hoverName != null ? " \"" + hoverName.getString() + "\"" : "");
    }
}
