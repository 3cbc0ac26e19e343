// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health with hurt/die and drops, effects that count down, attributes, head and body yaw.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.GameLog;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

/**
 * Keeps health as a plain float capped by max health, counts effects down in tick, and handles
 * death and drops in one call.
 */
public abstract class LivingEntity extends Entity {
    public float f_20885_;
    public float f_20883_;
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).createInstances();
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // Only three attributes; the game's living set also holds armor and armor toughness, among
        // others.
        return new AttributeSupplier.Builder()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    // Health

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        AttributeInstance max = attributes.get(Attributes.f_22276_);
        return max == null ? 20.0F : (float) max.getValue();
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    @Override
    public boolean m_6094_() {
        return m_6084_();
    }

    /** Takes damage; invulnerable, removed and dead entities ignore it. Health at 0 means death. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerable() || m_213877_() || isDeadOrDying()) {
            return false;
        }
        // The raw amount comes off health, with none of the game's armor, invulnerability frames
        // or Forge attack and hurt events.
        GameLog.print(String.format("[hurt] #%d %.1f", getId(), amount));
        health = Math.max(0.0F, health - amount);
        if (health <= 0.0F) {
            m_6667_(source);
        }
        return true;
    }

    /** Death: prints it, posts LivingDropsEvent with the default drops, spawns them unless cancelled;
     * entities other than players are then removed. */
    public void m_6667_(DamageSource source) {
        if (dead || m_213877_()) {
            return;
        }
        dead = true;
        health = 0.0F;
        GameLog.print("[death] #" + getId() + " " + EntityType.getKey(m_6095_()));
        // No LivingDeathEvent is posted, and non-players are removed at once, where the game
        // removes the body after a death animation.
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : defaultDrops()) {
            if (!stack.m_41619_()) {
                drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
            }
        }
        Level level = m_9236_();
        if (level != null && !level.f_46443_) {
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
                for (ItemEntity drop : drops) {
                    level.m_7967_(drop);
                }
            }
        }
        if (!(this instanceof net.minecraft.world.entity.player.Player)) {
            m_146870_();
        }
    }

    /** What this entity drops when it dies (none by default). */
    protected List<ItemStack> defaultDrops() {
        return new ArrayList<>();
    }

    // Effects

    public boolean m_7292_(MobEffectInstance effect) {
        // A weaker effect is dropped, where the game keeps a longer one hidden under the stronger
        // one.
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && old.getAmplifier() > effect.getAmplifier()) {
            return false;
        }
        if (old != null && old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration()) {
            return false;
        }
        activeEffects.put(effect.getEffect(), effect.copy());
        if (old == null || old.getAmplifier() != effect.getAmplifier()) {
            GameLog.print("[effect] " + effect.getEffect().getId() + " " + effect.getDuration() + " "
                    + effect.getAmplifier());
        }
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    public boolean hasEffect(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() {
        return activeEffects;
    }

    // Rotation

    @Override
    public void m_5616_(float yHeadRot) {
        f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        f_20883_ = yBodyRot;
    }

    // Ticking

    @Override
    public void tick() {
        super.tick();
        Iterator<MobEffectInstance> effects = activeEffects.values().iterator();
        while (effects.hasNext()) {
            if (!effects.next().tick()) {
                effects.remove();
            }
        }
        m_8107_();
    }

    /** Per-tick living update; subclasses add their own work. */
    public void m_8107_() {
    }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        tag.putFloat("Health", health);
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        if (tag.contains("Health")) {
            setHealth(tag.getFloat("Health"));
        }
    }
}
