/*
 * Defines an item that carries food properties, so it is consumed the way food is, and adds its
 * own effects when eating ends. On finishing, a player on the side where the level flag is false
 * gets a 60-tick mob effect at amplifier 0. That player's PlayerSchizophreniaData is marked as
 * having taken pills. The current day is logged to standard output and a chat message is sent to
 * the player. The inherited finish logic then runs in every case and supplies the returned stack.
 */
package com.example.examplemod.items;

import com.example.examplemod.data.PlayerSchizophreniaData;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PillsItem extends Item {
    // Создаем FoodProperties для pills
    private static final FoodProperties PILLS_FOOD = new FoodProperties.Builder()
            .m_38760_(0)         // Не восстанавливает еду
            .m_38758_(0.0f)      // Не дает насыщения
            .m_38765_()          // Всегда можно съесть, даже когда не голоден
            .m_38767_();

    public PillsItem() {
        super(new Properties()
                .m_41489_(PILLS_FOOD)
                .m_41487_(1));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Non-player entities and the side where the flag is true skip all custom effects and fall
        // straight through to the inherited behaviour.
        if (entity instanceof Player player && !level.f_46443_) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0));

            // The flag is only ever set to true here, so eating again on the same day just
            // rewrites the same value.
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            data.setPillsTaken(true);

            System.out.println("Player " + player.m_7755_().getString() +
                    " took pills! Day: " + data.getCurrentDay());

            player.m_213846_(
                    Component.m_237113_("§aYou took the pills")
            );
        }

        // Runs after the custom effects so the inherited logic still consumes the item and decides
        // which stack comes back.
        return super.m_5922_(stack, level, entity);
    }
}
