/*
 * Turns an entity so it faces a player by computing the yaw and pitch of the vector from the
 * entity's point to the player's point. Each point is the position with m_20192_ added to y. Yaw
 * comes from atan2(dz, dx) in degrees minus 90; for example, a player straight along +z (dx 0, dz
 * 1) gives 90 - 90 = 0. Pitch is the negated elevation angle, so a player 1 block higher at 1
 * block horizontal distance gives -45.
 */
package com.example.examplemod.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public class EntityLookHelper {
    public static void makeEntityLookAtPlayer(LivingEntity entity, ServerPlayer player) {
        double dx = player.m_20185_() - entity.m_20185_();
        double dy = player.m_20186_() + player.m_20192_() - (entity.m_20186_() + entity.m_20192_());
        double dz = player.m_20189_() - entity.m_20189_();

        double distanceXZ = Math.sqrt(dx * dx + dz * dz);

        // Вычисляем yaw (горизонтальный поворот)
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;

        // Вычисляем pitch (вертикальный поворот)
        float pitch = (float) -(Math.atan2(dy, distanceXZ) * 180.0 / Math.PI);

        // Устанавливаем rotation для entity
        entity.m_146922_(yaw);
        entity.m_146926_(pitch);
        // The same yaw is written into both fields and through m_5616_ as well, so every stored
        // rotation value agrees instead of some lagging behind.
        entity.f_20885_ = yaw;
        entity.f_20883_ = yaw;
        entity.m_5616_(yaw);
    }
}
