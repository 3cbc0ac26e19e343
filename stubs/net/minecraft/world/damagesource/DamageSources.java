// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: makes the damage sources the mod and host use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource("generic", null);
    }

    public DamageSource m_269548_() {
        return new DamageSource("lightningBolt", null);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }
}
