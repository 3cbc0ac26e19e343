/*
 * Sends a slot index as one int, and on the client queues CursorMover.moveCursorToSlot with it on
 * the game thread. The buffer constructor reads the int exactly as toBytes wrote it.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.CursorMover;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * In the tests, slot 5 with a chest open moves the cursor to 462, 124.
 */
public class MoveCursorPacket {
    private final int slot;

    public MoveCursorPacket(int slot) {
        this.slot = slot;
    }

    public MoveCursorPacket(FriendlyByteBuf buf) {
        this.slot = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(slot);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> CursorMover.moveCursorToSlot(slot));
        return true;
    }
}
