// Stand-in for Minecraft's net.minecraft.world.item.Item: an item kind with stack size and food properties; finishing use of food consumes one.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.food = properties.food;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public boolean isEdible() {
        return food != null;
    }

    /** Called when the entity finishes using (eating) the stack; food is consumed one at a time. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (isEdible()) {
            stack.m_41774_(1);
        }
        return stack;
    }

    /** A readable name made from the registry id, e.g. rotten_flesh -> "Rotten Flesh". */
    public String getDisplayName() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        if (key == null) {
            return "Item";
        }
        StringBuilder name = new StringBuilder();
        for (String word : key.getPath().split("_")) {
            if (!word.isEmpty()) {
                if (name.length() > 0) {
                    name.append(' ');
                }
                name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return name.toString();
    }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? "unregistered_item" : key.getPath();
    }

    public static class Properties {
        private int maxStackSize = 64;
        private FoodProperties food;

        public Properties m_41489_(FoodProperties food) {
            this.food = food;
            return this;
        }

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
