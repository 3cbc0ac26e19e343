/*
 * Checks Day2Events while the other handlers active on day 2 are held silent by rolls that always
 * fail. Drops are read back as item registry ids. The first test covers the roll-driven effects: a
 * pig targeting the player for under 200 ticks, a black screen, a camera shake and one dropped
 * item. It then covers the inventory shuffle on eating, rotten flesh from a killed pig, and an
 * UnknownEntity that appears on opening a container and leaves 20 ticks after closing. The second
 * test checks that monsters drop porkchop and that a failed roll leaves a pig's normal drop.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.fixed;
import static com.example.examplemod.TestGame.handler;
import static com.example.examplemod.TestGame.last;
import static com.example.examplemod.TestGame.level;
import static com.example.examplemod.TestGame.nextTickCount;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static com.example.examplemod.TestGame.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ClientEffects;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.events.Day2Events;
import com.example.examplemod.events.NewHorrorEvents;
import com.example.examplemod.events.YouEncounterEvent;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** J15: Day2Events. */
class Day2EventsTest {

    /** Day 2's own handler rolls with d; the other day-2 handlers never fire; no items lie around. */
    private static void rolls(double d, boolean b) {
        // A roll of 0.999 makes the other handlers fail every chance, so only Day2Events acts.
        for (Class<?> other : List.of(NewHorrorEvents.class, YouEncounterEvent.class)) {
            set(handler(other), "random", fixed(0.999, false, 0));
        }
        set(handler(Day2Events.class), "random", fixed(d, b, 0));
        run("/schizoid setday 2", "tp 0 64 0", "look 0 0");
        // Clears items from earlier tests so that dropped sees only this test's drops.
        level().getEntities().stream().filter(e -> e instanceof ItemEntity).forEach(Entity::m_146870_);
    }

    /** Ids of the items lying in the level, e.g. "rotten_flesh". */
    private static List<String> dropped() {
        // Skips removed item entities, which can still be in the entity list.
        return level().getEntities().stream().filter(e -> e instanceof ItemEntity && !e.m_213877_())
                .map(e -> ForgeRegistries.ITEMS.getKey(((ItemEntity) e).getItem().getItem()).getPath()).toList();
    }

    @Test
    void pigsBlackScreenShakeDropShuffleMobDropsAndContainerEntity() {
        rolls(0.0, true);
        run("give bread 3", "summon pig 3 64 0");
        Pig pig = last(Pig.class);
        nextTickCount(0);
        List<String> log = run("tick");
        assertSame(player(), pig.m_5448_());
        assertTrue(ClientEffects.isBlackScreenActive());
        // The client player's checked rotation reads -30 after the shake.
        assertEquals(-30f, Minecraft.m_91087_().f_91074_.m_146909_());
        // Of the 3 bread given, 2 stay in slot 0 and 1 lies on the ground.
        assertEquals(2, player().m_150109_().m_8020_(0).getCount());
        assertTrue(dropped().contains("bread"));
        // After 200 ticks the pig no longer targets the player.
        run("tick 200");
        assertNull(pig.m_5448_());

        assertTrue(printed(run("eat"), "[packet] ShuffleInventoryPacket"));
        run("kill " + pig.getId());
        // The pig's drop is replaced by rotten flesh, and no porkchop remains.
        assertTrue(dropped().contains("rotten_flesh"));
        assertFalse(dropped().contains("porkchop"));

        // Opening a container spawns the entity at x -1.5. After closing, it is still present
        // after 19 ticks and gone after the 20th.
        run("open");
        UnknownEntity entity = last(UnknownEntity.class);
        assertEquals(-1.5, entity.m_20185_());
        run("close", "tick 19");
        assertFalse(entity.m_213877_());
        run("tick");
        assertTrue(entity.m_213877_());
    }

    @Test
    void monstersDropPorkchopOrBeefAndAFailedRollKeepsTheDrop() {
        rolls(0.0, true);
        run("summon schizoidmod:unknown_entity 5 64 5");
        run("kill " + last(UnknownEntity.class).getId());
        // A killed UnknownEntity leaves porkchop.
        assertTrue(dropped().contains("porkchop"));

        set(handler(Day2Events.class), "random", fixed(0.9, true, 0));
        // With the roll at 0.9 the swap fails. The count of 2 porkchop is this pig's own drop plus
        // the earlier one, and no rotten flesh appears.
        run("summon pig 3 64 0");
        run("kill " + last(Pig.class).getId());
        assertEquals(2, dropped().stream().filter("porkchop"::equals).count());
        assertFalse(dropped().contains("rotten_flesh"));
    }
}
