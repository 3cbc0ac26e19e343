// Stand-in for Minecraft's net.minecraft.client.Camera: the main camera, at the local player's eye position.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 m_90583_() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player == null ? new Vec3(0, 0, 0) : player.m_146892_();
    }
}
