/*
 * Carries two float rotation deltas from server to client and, on arrival, adds them to the local
 * player's current rotation values. Fields are written pitch first, then yaw, and the buffer
 * constructor reads them back in that same order; changing either order alone swaps the two
 * values.
 */
package com.example.examplemod.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ShakeCameraPacket {
    private final float pitchChange;
    private final float yawChange;

    public ShakeCameraPacket(float pitchChange, float yawChange) {
        this.pitchChange = pitchChange;
        this.yawChange = yawChange;
    }

    public ShakeCameraPacket(FriendlyByteBuf buf) {
        this.pitchChange = buf.readFloat();
        this.yawChange = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeFloat(pitchChange);
        buf.writeFloat(yawChange);
    }

    /**
     * Deltas are added to the values read back, not assigned, so for example a pitch of 10 plus a
     * pitchChange of -5 becomes 5.
     */
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // Выполняется на клиенте
            Minecraft mc = Minecraft.m_91087_();
            // Skips the change when the client has no player object, for instance before a world
            // is joined.
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_146926_(mc.f_91074_.m_146909_() + pitchChange);
                mc.f_91074_.m_146922_(mc.f_91074_.m_146908_() + yawChange);
            }
        });
        return true;
    }
}
