// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the vanilla sounds the mod and the blocks use,
// registered in ForgeRegistries.SOUND_EVENTS.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11919_ = register("entity.ghast.scream");
    public static final SoundEvent f_12442_ = register("block.stone.break");
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(register("ui.button.click"));
    public static final SoundEvent f_12503_ = register("entity.villager.ambient");
    public static final SoundEvent f_12614_ = register("block.wood.step");
    public static final SoundEvent f_12626_ = register("block.wooden_door.close");
    public static final SoundEvent f_12627_ = register("block.wooden_door.open");
    public static final SoundEvent STONE_PLACE = register("block.stone.place");
    public static final SoundEvent WOOD_PLACE = register("block.wood.place");
    public static final SoundEvent GLASS_PLACE = register("block.glass.place");
    public static final SoundEvent GRAVEL_PLACE = register("block.gravel.place");

    /**
     * Registers each sound in the stub's Forge registry as the class loads; the game registers
     * vanilla sounds in its built-in sound registry instead.
     */
    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent event = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, event);
        return event;
    }
}
