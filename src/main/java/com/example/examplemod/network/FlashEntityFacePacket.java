/*
 * A packet with no payload: the constructors and toBytes read and write nothing, so only its
 * arrival matters. handle queues EntityFaceFlasher.flashFace on the game thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.EntityFaceFlasher;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class FlashEntityFacePacket {

    public FlashEntityFacePacket() {
    }

    public FlashEntityFacePacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(EntityFaceFlasher::flashFace);
        return true;
    }
}
