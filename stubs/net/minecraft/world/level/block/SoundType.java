// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: the sounds of a block (place sound only).
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType STONE = new SoundType(SoundEvents.STONE_PLACE);
    public static final SoundType WOOD = new SoundType(SoundEvents.WOOD_PLACE);
    public static final SoundType GLASS = new SoundType(SoundEvents.GLASS_PLACE);
    public static final SoundType GRAVEL = new SoundType(SoundEvents.GRAVEL_PLACE);

    private final SoundEvent placeSound;

    public SoundType(SoundEvent placeSound) {
        this.placeSound = placeSound;
    }

    // getPlaceSound
    public SoundEvent m_56775_() {
        return placeSound;
    }
}
