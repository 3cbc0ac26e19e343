/*
 * A payload-free packet that, once it reaches the client, reorders every slot of the client
 * player's inventory at random. Only the client's copy changes, and no slot's stack is lost or
 * duplicated.
 */
package com.example.examplemod.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class ShuffleInventoryPacket {

    public ShuffleInventoryPacket() {
    }

    public ShuffleInventoryPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // With no client player the queued work does nothing.
            if (mc.f_91074_ != null) {
                // Puts the client player's slots in a random order.
                Inventory inventory = mc.f_91074_.m_150109_();
                List<ItemStack> stacks = new ArrayList<>();
                // Every slot is collected, empty ones included, so empty slots move too.
                for (int i = 0; i < inventory.m_6643_(); i++) {
                    stacks.add(inventory.m_8020_(i));
                }
                // Shuffles with the default random source. The result can occasionally match the
                // starting order.
                Collections.shuffle(stacks);
                for (int i = 0; i < stacks.size(); i++) {
                    // Writes each stack back by index, so the slot count and the set of stacks
                    // stay the same.
                    inventory.m_6836_(i, stacks.get(i));
                }
            }
        });
        return true;
    }
}
