/*
 * Registers seven sound events under the mod id; each is built lazily by a supplier that runs when
 * the registry fires. SOUNDS must be declared above the RegistryObject fields, because static
 * fields initialise top to bottom and registerSound calls SOUNDS.register.
 */
package com.example.examplemod.sounds;

import com.example.examplemod.ExampleMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ExampleMod.MOD_ID);

    public static final RegistryObject<SoundEvent> CRY = registerSound("cry");
    /**
     * The registry path is "glith" as spelled, so the sound definitions resource must use that key
     * even though the field is named GLITCH.
     */
    public static final RegistryObject<SoundEvent> GLITCH = registerSound("glith");
    public static final RegistryObject<SoundEvent> SCREAM1 = registerSound("scream1");
    public static final RegistryObject<SoundEvent> SCREAM2 = registerSound("scream2");
    public static final RegistryObject<SoundEvent> SCREAM3 = registerSound("scream3");
    public static final RegistryObject<SoundEvent> SCREAM4 = registerSound("scream4");
    public static final RegistryObject<SoundEvent> MUSIC = registerSound("music");

    /**
     * One name serves as both the register key and the location path, giving ids of the form
     * modid:name.
     */
    private static RegistryObject<SoundEvent> registerSound(String name) {
        ResourceLocation location = new ResourceLocation(ExampleMod.MOD_ID, name);
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(location));
    }
}
