/*
 * Turns the client's texture replacement on for a number of ticks, or off, depending on a boolean
 * flag. Both values travel in the packet, and the actual change runs on the game thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.TextureReplacer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ReplaceTexturesPacket {
    private final boolean enable;
    private final int ticks;

    public ReplaceTexturesPacket(boolean enable, int ticks) {
        this.enable = enable;
        this.ticks = ticks;
    }

    public ReplaceTexturesPacket(FriendlyByteBuf buf) {
        // Reads in the same order toBytes writes, boolean first and then int. Swapping either side
        // would misread the buffer.
        this.enable = buf.readBoolean();
        this.ticks = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(enable);
        buf.writeInt(ticks);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (enable) {
                TextureReplacer.startReplacement(ticks);
            } else {
                // The tick count is ignored when disabling, which is why the tests send 0.
                TextureReplacer.stopReplacement();
            }
        });
        return true;
    }
}
