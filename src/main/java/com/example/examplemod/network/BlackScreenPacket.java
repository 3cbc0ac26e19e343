/*
 * Carries one int tick count from server to client. The buffer constructor reads what toBytes
 * wrote, and handle queues ClientEffects.startBlackScreen with it on the client's game thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.ClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BlackScreenPacket {
    private final int ticks;

    public BlackScreenPacket(int ticks) {
        this.ticks = ticks;
    }

    public BlackScreenPacket(FriendlyByteBuf buf) {
        this.ticks = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(ticks);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the call from the network thread to the game thread.
        ctx.get().enqueueWork(() -> ClientEffects.startBlackScreen(ticks));
        return true;
    }
}
