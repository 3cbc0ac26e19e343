// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory: spawn groups and whether each counts as friendly.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(false),
    CREATURE(true),
    AMBIENT(true),
    AXOLOTLS(true),
    UNDERGROUND_WATER_CREATURE(true),
    WATER_CREATURE(true),
    WATER_AMBIENT(true),
    // As in the game, MISC (players, villagers, items, the doctor) counts as friendly.
    MISC(true);

    private final boolean friendly;

    MobCategory(boolean friendly) {
        this.friendly = friendly;
    }

    public boolean m_21609_() {
        return friendly;
    }
}
