// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: the vanilla effects the mod applies.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

/**
 * Makes plain effect objects that, unlike the game's, are put in no registry.
 */
public class MobEffects {
    public static final MobEffect f_19597_ = effect("slowness");
    public static final MobEffect f_19604_ = effect("nausea");
    public static final MobEffect f_19610_ = effect("blindness");
    public static final MobEffect f_19613_ = effect("weakness");
    public static final MobEffect f_19615_ = effect("wither");
    public static final MobEffect f_216964_ = effect("darkness");

    private static MobEffect effect(String name) {
        return new MobEffect(new ResourceLocation("minecraft", name));
    }
}
