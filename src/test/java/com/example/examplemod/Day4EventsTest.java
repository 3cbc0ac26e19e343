/*
 * Checks Day4Events with every roll succeeding and the other day-4 handlers silent. The first test
 * follows one burst through time. It covers sounds, a nearby villager, texture glitches and a
 * "WAKE UP" name on an unnamed pig. It also covers an UnknownEntity that comes close and leaves
 * with the villager within 200 ticks, and 20 chat messages. The name holds until eventStartTime is
 * backdated by just over 30 seconds, after which the pig loses it while a named pig gets its own
 * name back. A torch later turns into a sign for a while. The end-of-day entity spawns in the
 * window 23000..23099 and disappears, with a scream, once the time is morning.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.fixed;
import static com.example.examplemod.TestGame.handler;
import static com.example.examplemod.TestGame.last;
import static com.example.examplemod.TestGame.level;
import static com.example.examplemod.TestGame.nextTickCount;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static com.example.examplemod.TestGame.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.TextureReplacer;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.events.Day4Events;
import com.example.examplemod.events.NewHorrorEvents;
import com.example.examplemod.events.YouEncounterEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.npc.Villager;

import org.junit.jupiter.api.Test;

/** J17: Day4Events (its WAKE UP flag is per JVM, so this class holds all that uses it). */
class Day4EventsTest {

    /** Day 4's own handler rolls 0.0; the other day-4 handlers never fire; the day time after the next tick. */
    private static void setUp(long timeAfterNextTick) {
        for (Class<?> other : List.of(NewHorrorEvents.class, YouEncounterEvent.class)) {
            set(handler(other), "random", fixed(0.999, false, 0));
        }
        set(handler(Day4Events.class), "random", fixed(0.0, true, 0));
        run("/schizoid setday 4", "tp 0 64 0", "look 0 0");
        // Sets the clock one below the target, since the next tick adds one.
        level().m_8615_(timeAfterNextTick - 1);
    }

    @Test
    void wakeEntityGlitchesSoundsVillagerWakeUpTorchSwapAndEndOfDayEntity() {
        setUp(7000);
        run("summon pig 5 64 5");
        Pig pig = last(Pig.class);
        run("summon pig 6 64 6");
        Pig named = last(Pig.class);
        // A named pig, used to check that an earlier custom name is restored.
        named.m_6593_(Component.m_237113_("Babe"));
        nextTickCount(0);
        List<String> log = new ArrayList<>(run("tick"));
        assertTrue(TextureReplacer.isReplacementActive());
        // The sounds come from fixed offsets around the player at 0 64 0.
        assertTrue(printed(log, "[sound] minecraft:block.stone.break at -4.5 62.5 -4.5"));
        assertTrue(printed(log, "[sound] minecraft:block.wooden_door.open at -3.5 63.5 -3.5"));
        Villager villager = last(Villager.class);
        assertEquals(-5.0, villager.m_20185_());
        // Only the unnamed pig is renamed here, and its checked flag is also set.
        assertEquals("WAKE UP", pig.m_7770_().getString());
        assertTrue(pig.m_20068_());

        // After 80 ticks the entity is 3 blocks off on z. After 120 more it and the villager are
        // gone, and 20 messages have been logged over the 201 ticks.
        log.addAll(run("tick 80"));
        UnknownEntity wake = last(UnknownEntity.class);
        assertEquals(3.0, wake.m_20189_());
        log.addAll(run("tick 120"));
        assertTrue(wake.m_213877_());
        assertTrue(villager.m_213877_());
        assertEquals(20, log.stream().filter(line -> line.startsWith("[msg] ")).count());

        // One more tick leaves the name in place. The name goes only after eventStartTime is moved
        // 30_001 ms into the past.
        run("tick");
        assertEquals("WAKE UP", pig.m_7770_().getString());
        set(handler(Day4Events.class), "eventStartTime", System.currentTimeMillis() - 30_001);
        run("tick");
        assertNull(pig.m_7770_());
        assertFalse(pig.m_20068_());
        assertEquals("Babe", named.m_7770_().getString(), "the name it had comes back");

        // Two ticks after placement the torch has become an oak sign, and within 40 more ticks it
        // is removed.
        run("place 2 64 2 torch", "tick 2");
        assertEquals("oak_sign", level().m_8055_(new BlockPos(2, 64, 2)).m_60734_().getId().getPath());
        assertTrue(printed(run("tick 40"), "[block] 2 64 2 minecraft:air"));

        // 22999 plus one tick reaches 23000, where the named end-of-day entity spawns.
        level().m_8615_(22999);
        run("tick");
        UnknownEntity evil = last(UnknownEntity.class);
        assertEquals("I don't want to do evil", evil.m_7770_().getString());
        level().m_8615_(1000);
        assertTrue(printed(run("tick 60"), "[sound] schizoidmod:scream3"));
        assertTrue(evil.m_213877_());
    }

    @Test
    void endOfDayEntityOnlyFrom23000To23099AndOnce() {
        // Only 23000 and 23099 spawn the entity; 22999 and 23100 do not. The loop ends at 23000 so
        // that the next check starts inside the window.
        for (long time : new long[] {22999, 23099, 23100, 23000}) {
            setUp(time);
            nextTickCount(1001);
            boolean spawned = printed(run("tick"), "schizoidmod:unknown_entity");
            assertEquals(time == 23000 || time == 23099, spawned, "at " + time);
        }
        // The 99 ticks up to 23099 add no second entity, so one roll is made per window.
        assertFalse(run("tick 99").stream().anyMatch(l -> l.startsWith("[spawn]") && l.contains("unknown_entity")),
                "one roll in the window");
    }
}
