/*
 * Reacts to commands and chat from server players according to their PlayerSchizophreniaData day
 * and doctor state. On day 9, once the doctor question was answered yes, commands starting with
 * certain words are cancelled and answered with an access-denied line plus two delayed error lines
 * through ScheduledTask. On day 7, inside the doctor dimension, the first yes or no reply in chat
 * records the answer, cancels the chat message and runs returnToWorld. returnToWorld clears the
 * dimension flag, teleports the player, sends a ReplaceTexturesPacket and hands over pills and a
 * named paper.
 */
package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.dimension.DimensionTeleporter;
import com.example.examplemod.items.ModItems;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.ReplaceTexturesPacket;
import com.example.examplemod.util.ScheduledTask;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ChatCommandHandler {

    @SubscribeEvent
    public void onCommand(CommandEvent event) {
        // Only commands whose source resolves to a ServerPlayer are handled; all others pass
        // through untouched.
        if (event.getParseResults().getContext().getSource().m_81373_() instanceof ServerPlayer player) {
            String command = event.getParseResults().getReader().getString().toLowerCase();
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            
            if (data.getCurrentDay() == 9 && data.hasAnsweredDoctor() && 
                "yes".equalsIgnoreCase(data.getDoctorAnswer())) {

                // Matching is by prefix, with or without a leading slash, on the lowercased text,
                // so "kill @s", "Kill" and "killall" are all blocked.
                String[] dangerousCommands = {"kill", "suicide", "damage", "effect"};
                for (String dangerous : dangerousCommands) {
                    if (command.startsWith(dangerous) || command.startsWith("/" + dangerous)) {
                        event.setCanceled(true);
                        
                        player.m_213846_(Component.m_237113_("§4kernel: ACCESS DENIED"));

                        // The two error lines are scheduled with delays of 10 and 20, so they
                        // follow the denial one after the other.
                        ScheduledTask.schedule(() -> {
                            player.m_213846_(Component.m_237113_("§c[ERROR] Self-termination protocol disabled"));
                        }, 10);
                        
                        ScheduledTask.schedule(() -> {
                            player.m_213846_(Component.m_237113_("§c[ERROR] Administrative privileges revoked"));
                        }, 20);
                        
                        // Returning after the first match sends the messages once, even if the
                        // text would match another entry.
                        return;
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        String message = event.getMessage().getString().toLowerCase().trim();
        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        // The hasAnsweredDoctor check makes this fire once; later yes or no messages reach chat
        // normally.
        if (data.getCurrentDay() == 7 && data.isInDoctorDimension() && 
            !data.hasAnsweredDoctor() && (message.equals("yes") || message.equals("no"))) {

            data.setDoctorAnswer("yes");
            data.setAnsweredDoctor(true);

            player.m_213846_(Component.m_237113_("§7You: yes"));

            returnToWorld(player);

            // Cancelling keeps the raw reply out of chat, so the player sees only the echoed line
            // above.
            event.setCanceled(true);
        }
    }

    private void deleteWorldAndCrash(ServerPlayer player) {
        try {
            player.f_8924_.m_7570_(false);
            throw new RuntimeException("AN UNSUCCESSFUL EXPERIMENT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void returnToWorld(ServerPlayer player) {
        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        // Clearing the flag also keeps onChat from matching again while the day is still 7.
        data.setInDoctorDimension(false);

        DimensionTeleporter.teleportToOverworld(player);

        // The packet, built with false and 0, goes only to this player.
        ModPackets.sendToPlayer(
                new ReplaceTexturesPacket(false, 0),
                player
        );

        player.m_21219_();

        givePillsAndPaper(player);
    }

    private void givePillsAndPaper(ServerPlayer player) {
        ItemStack pills = new ItemStack(ModItems.PILLS.get());

        ItemStack paper = new ItemStack(Items.f_42516_);
        paper.m_41714_(Component.m_237113_("Stolen pills from the doctor"));

        player.m_36356_(pills);
        player.m_36356_(paper);
    }
}
