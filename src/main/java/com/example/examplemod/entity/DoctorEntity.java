/*
 * A mob whose behaviour depends on a phase number: it is built with m_21557_(true) and no goals,
 * and only setPhase(3) switches that call to false and installs melee and player-targeting goals.
 * The phase is written to and read back from the entity's tag. When it dies from a ServerPlayer's
 * damage, that player's data is set to day 11 and not hostile, the client is sent the new day, and
 * a chat line is shown.
 */
package com.example.examplemod.entity;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.SyncDayPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class DoctorEntity extends Monster {
    private int phase = 1;
    
    public DoctorEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Reversed only by setPhase(3), which calls m_21557_(false).
        this.m_21557_(true);
    }
    
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 45.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 0.5D);
    }
    
    /**
     * Left empty so the doctor starts with no goals; updateGoals is the only place in this class
     * that adds any.
     */
    @Override
    protected void m_8099_() {
    }
    
    // Phase 3 turns on the AI and makes the doctor hunt players
    public void setPhase(int phase) {
        this.phase = phase;
        // Other phase values only store the number; moving from 3 back to a lower phase keeps the
        // goals and does not call m_21557_(true) again.
        if (phase == 3) {
            this.m_21557_(false);
            updateGoals();
        }
    }
    
    public int getPhase() {
        return phase;
    }

    // The phase is saved with the doctor; loading it sets it again, so a phase-3 doctor hunts again.
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Phase", phase);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setPhase(tag.m_128451_("Phase"));
    }
    
    private void updateGoals() {
        // Both selectors are emptied first, so calling setPhase(3) again rebuilds the same set
        // instead of adding duplicates.
        this.f_21345_.m_262460_(goal -> true);
        this.f_21346_.m_262460_(goal -> true);
        
        if (phase == 3) {
            // Lower numbers take precedence in a goal selector, so attacking outranks wandering
            // and looking around.
            this.f_21345_.m_25352_(1, new FloatGoal(this));
            this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false));
            this.f_21345_.m_25352_(3, new MoveTowardsTargetGoal(this, 1.0D, 32.0F));
            this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D));
            this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 16.0F));
            this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
            this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }
    }
    
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Deaths from any other source leave all player data untouched.
        if (source.m_7639_() instanceof ServerPlayer player) {
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            data.setDoctorHostile(false);
            // Day 11 is past the 7 at which updateDay stops, so the counter stays at 11.
            data.setCurrentDay(11);
            ModPackets.sendToPlayer(new SyncDayPacket(11), player);
            
            player.m_213846_(Component.m_237113_("§a§lbrain: §rwe are free!"));
        }
    }
}
