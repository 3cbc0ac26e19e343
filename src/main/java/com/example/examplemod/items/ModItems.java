/*
 * Creates the mod's deferred item register under the mod id and adds a single entry, "pills",
 * whose item is built by the PillsItem no-argument constructor only when the register fires.
 */
package com.example.examplemod.items;

import com.example.examplemod.ExampleMod;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ExampleMod.MOD_ID);

    public static final RegistryObject<Item> PILLS = ITEMS.register("pills", PillsItem::new);
}
