// Stand-in for Minecraft's net.minecraft.world.entity.Mob: goal selectors that keep their goals, no-AI and aggressive flags, target, look-at.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private boolean noAi;
    private boolean aggressive;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // As in the game, goals are registered while the Mob part is constructed (server side only),
        // before the subclass's own fields are set.
        if (level != null && !level.f_46443_) {
            m_8099_();
        }
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() {
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public boolean isAggressive() {
        return aggressive;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** Turns toward the entity's eyes, by at most the given degrees on each axis. */
    public void m_21391_(Entity entity, float maxYawChange, float maxPitchChange) {
        double dx = entity.m_20185_() - m_20185_();
        double dz = entity.m_20189_() - m_20189_();
        double dy = entity.m_20186_() + entity.m_20192_() - (m_20186_() + m_20192_());
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        m_146926_(turn(m_146909_(), pitch, maxPitchChange));
        m_146922_(turn(m_146908_(), yaw, maxYawChange));
    }

    private static float turn(float from, float to, float max) {
        float diff = to - from;
        diff = (float) (diff - Math.floor((diff + 180.0) / 360.0) * 360.0);
        diff = Math.max(-max, Math.min(max, diff));
        return from + diff;
    }
}
