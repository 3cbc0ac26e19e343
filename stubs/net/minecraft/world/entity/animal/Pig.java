// Stand-in for Minecraft's net.minecraft.world.entity.animal.Pig: a pig that drops a porkchop when it dies.
package net.minecraft.world.entity.animal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Drops exactly one raw porkchop; the game's pig rolls a loot table instead.
 */
public class Pig extends PathfinderMob {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    @Override
    protected List<ItemStack> defaultDrops() {
        List<ItemStack> drops = new ArrayList<>();
        drops.add(new ItemStack(Items.PORKCHOP));
        return drops;
    }
}
