package com.example.examplemod.events;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.data.PlayerDataProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge bus for the "schizoidmod" mod id. Both handlers here are static, so no
 * instance needs registering.
 */
@Mod.EventBusSubscriber(modid = ExampleMod.MOD_ID)
public class CapabilityEventHandler {

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            // Attaches only when no PLAYER_DATA capability is already present, so a player never
            // gets a second provider under the same key.
            if (!event.getObject().getCapability(PlayerDataProvider.PLAYER_DATA).isPresent()) {
                event.addCapability(new ResourceLocation(ExampleMod.MOD_ID, "player_data"), 
                        new PlayerDataProvider());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Every clone copies data: a death, and returning from the End, both make a new player.
        // The original's capabilities are invalid by now, so they are revived for the copy.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(PlayerDataProvider.PLAYER_DATA).ifPresent(oldData -> {
            event.getEntity().getCapability(PlayerDataProvider.PLAYER_DATA).ifPresent(newData -> {
                // Копируем данные из старого
                CompoundTag tag = new CompoundTag();
                // The data is copied by a save/load round trip through a fresh tag, so the new
                // player's data is built from the tag and not from the old object's fields.
                oldData.save(tag);
                newData.load(tag);
            });
        });
        event.getOriginal().invalidateCaps();
    }
}
