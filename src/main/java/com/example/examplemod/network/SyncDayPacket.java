/*
 * Sends a day number to the client and stores it in the local player's PlayerSchizophreniaData on
 * the game thread. The server's copy is never touched, so the two days can differ.
 */
package com.example.examplemod.network;

import com.example.examplemod.data.PlayerSchizophreniaData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncDayPacket {
    private final int day;

    public SyncDayPacket(int day) {
        this.day = day;
    }

    public SyncDayPacket(FriendlyByteBuf buf) {
        // Reads the int toBytes wrote.
        this.day = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(day);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The client classes read the day from the local player's own data.
            Minecraft mc = Minecraft.m_91087_();
            // Without a local player the day is dropped, not stored for later.
            if (mc.f_91074_ != null) {
                PlayerSchizophreniaData.get(mc.f_91074_).setCurrentDay(day);
            }
        });
        return true;
    }
}
