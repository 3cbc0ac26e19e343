// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the mod and the host use, registered by id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item f_42516_ = register("paper", new Item.Properties());
    public static final Item f_42583_ = register("rotten_flesh", food(4, 0.1F));
    // f_42485_ and f_42579_ are the game's raw porkchop and raw beef.
    public static final Item f_42485_ = register("porkchop", food(3, 0.3F));
    public static final Item f_42579_ = register("beef", food(3, 0.3F));
    public static final Item PORKCHOP = f_42485_;
    public static final Item APPLE = register("apple", food(4, 0.3F));
    public static final Item BREAD = register("bread", food(5, 0.6F));

    private static Item.Properties food(int nutrition, float saturation) {
        return new Item.Properties().m_41489_(new FoodProperties.Builder()
                .m_38760_(nutrition).m_38758_(saturation).m_38767_());
    }

    private static Item register(String name, Item.Properties properties) {
        Item item = new Item(properties);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
