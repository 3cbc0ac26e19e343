package com.example.examplemod.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Attack goals exist only after m_21561_(true). A freshly built instance never has them.
 */
public class YouEntity extends PathfinderMob {
    private boolean isAggressive = false;
    /**
     * Not read in this class. setDamage copies the value into the attribute as well.
     */
    private float damage = 1.0F;
    private boolean canBreakBlocks = false;
    private boolean hasShownMessage = false;
    
    public YouEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
    
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }
    
    @Override
    protected void m_8099_() {
        super.m_8099_();
        // When the super constructor calls this, isAggressive still has its default false, so no
        // attack goals are added at creation.
        if (isAggressive) {
            this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
            this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }
    }
    
    // Switching to aggressive rebuilds the goals so the attack goals get added
    @Override
    public void m_21561_(boolean aggressive) {
        super.m_21561_(aggressive);
        boolean wasAggressive = this.isAggressive;
        this.isAggressive = aggressive;
        // Passing false only records the flag. Goals already added, attack goals included, stay.
        // Only a switch from false rebuilds: the melee goal sets true again as it starts, while
        // the selector runs its goals, and must not clear them then.
        if (aggressive && !wasAggressive) {
            // Both selectors are cleared before goals are re-added.
            this.f_21345_.m_262460_(goal -> true);
            this.f_21346_.m_262460_(goal -> true);
            this.m_8099_();
        }
    }
    
    public void setDamage(float damage) {
        this.damage = damage;
        // The attribute is registered in createAttributes, so the lookup has an instance to
        // update.
        this.m_21051_(Attributes.f_22281_).m_22100_(damage);
    }
    
    public void setCanBreakBlocks(boolean canBreak) {
        this.canBreakBlocks = canBreak;
    }
    
    public boolean hasShownMessage() {
        return hasShownMessage;
    }
    
    public void setShownMessage(boolean shown) {
        this.hasShownMessage = shown;
    }
    
    @Override
    public void m_8107_() {
        super.m_8107_();
        
        // While chasing a target, breaks any breakable block at its own position
        if (canBreakBlocks && this.m_5448_() != null) {
            BlockPos pos = this.m_20183_();
            BlockState state = this.m_9236_().m_8055_(pos);
            // Blocks for which m_60800_ returns a negative value are left in place.
            if (!state.m_60795_() && state.m_60800_(this.m_9236_(), pos) >= 0) {
                this.m_9236_().m_46961_(pos, false);
            }
        }
    }
}
