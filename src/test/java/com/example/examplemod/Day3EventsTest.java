/*
 * Checks Day3Events with the other day-3 handlers held silent and with exact day times and tick
 * counts. The first test covers one burst of rolls at day time 1001. That burst gives a texture
 * flash, a 12000-tick time jump, a storm, a fake achievement message, a sign in front of glass and
 * an UnknownEntity that walks in from x -10. Within 60 ticks all of these undo themselves and the
 * time returns to 1001. The same test then checks a locked door at night and an extra drop from a
 * broken block. The other tests pin the door-lock window and how far from the player glass may be
 * for a window sign.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.fixed;
import static com.example.examplemod.TestGame.handler;
import static com.example.examplemod.TestGame.level;
import static com.example.examplemod.TestGame.nextTickCount;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static com.example.examplemod.TestGame.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.TextureReplacer;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.events.Day3Events;
import com.example.examplemod.events.NewHorrorEvents;
import com.example.examplemod.events.YouEncounterEvent;

import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J16: Day3Events. */
class Day3EventsTest {

    /** Day 3's own handler rolls with d; the other day-3 handlers never fire; the day time after the next tick. */
    private static void setUp(double d, long timeAfterNextTick) {
        for (Class<?> other : List.of(NewHorrorEvents.class, YouEncounterEvent.class)) {
            set(handler(other), "random", fixed(0.999, false, 0));
        }
        set(handler(Day3Events.class), "random", fixed(d, true, 0));
        run("/schizoid setday 3", "tp 0 64 0", "look 0 0");
        // The clock is set one below the target because the next tick advances it by one.
        level().m_8615_(timeAfterNextTick - 1);
        nextTickCount(1);
    }

    /** Right-clicks the block after a tick at the given day time; true when the click was cancelled. */
    private static boolean useCancelledAt(long time, String pos) {
        // Sets the time one below the target, as in setUp, so the tick itself reaches it before
        // the block is used.
        level().m_8615_(time - 1);
        nextTickCount(1);
        return printed(run("tick", "use " + pos), "[use] cancelled");
    }

    @Test
    void flashTimeJumpStormEntityAchievementSignDoorLockAndExtraDrop() {
        setUp(0.0, 1001);
        run("place 0 65 3 glass");
        nextTickCount(0);
        List<String> log = run("tick");
        assertTrue(TextureReplacer.isReplacementActive());
        // 1001 plus the 12000-tick jump gives 13001.
        assertEquals(13001, level().m_46468_());
        assertTrue(level().isThundering());
        assertTrue(printed(log, "[msg] your friend получил достижение: I feel bad"));
        // The sign goes one block on -z from the glass placed at 0 65 3.
        assertTrue(printed(log, "[block] 0 65 2 minecraft:oak_sign"));
        UnknownEntity entity = (UnknownEntity) level().getEntities().stream()
                .filter(e -> e instanceof UnknownEntity).reduce((a, b) -> b).orElseThrow();
        // The entity starts 10 blocks off on x and reaches x 0 after 20 ticks, when the player
        // also gains the effect checked.
        assertEquals(-10.0, entity.m_20185_());

        run("tick 20");
        assertEquals(0.0, entity.m_20185_());
        assertTrue(player().hasEffect(MobEffects.f_216964_));
        // By 40 ticks the entity, the rain and the sign are gone; 20 ticks later the clock is back
        // at 1001.
        log = run("tick 20");
        assertTrue(entity.m_213877_());
        assertFalse(level().isRaining());
        assertTrue(printed(log, "[block] 0 65 2 minecraft:air"));
        run("tick 20");
        assertEquals(1001, level().m_46468_());

        run("place 2 64 0 oak_door");
        assertTrue(useCancelledAt(14000, "2 64 0"));
        // Breaking the placed stone leaves an extra item at x 1, z 1.
        run("place 1 64 1 stone", "break 1 64 1");
        assertTrue(level().getEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.getItem().getItem() == Items.f_42583_ && e.m_20185_() == 1 && e.m_20189_() == 1));
    }

    @Test
    void doorsLockOnlyFrom13000To23000AtTheDoorsHeight() {
        // Rolls of 0.999 keep the random events off, so the lock depends on the time alone.
        setUp(0.999, 1000);
        run("place 30 64 0 oak_door", "place 31 64 0 stone", "place 30 67 0 oak_door");
        // Locked from 13000 through 23000 inclusive. 39000 is 15000 in the second cycle, so the
        // time of day counts, not the absolute time.
        assertFalse(useCancelledAt(12999, "30 64 0"));
        assertTrue(useCancelledAt(13000, "30 64 0"));
        assertTrue(useCancelledAt(23000, "30 64 0"));
        assertFalse(useCancelledAt(23001, "30 64 0"));
        assertTrue(useCancelledAt(24000 + 15000, "30 64 0"));
        // Only doors are locked: stone at 15000 and a door three blocks above the player are not.
        assertFalse(useCancelledAt(15000, "31 64 0"));
        assertFalse(useCancelledAt(15000, "30 67 0"));
    }

    @Test
    void windowSignOnlyForGlassWithinEightBlocks() {
        setUp(0.0, 14000);
        // Glass at 209 64 0 is 9 blocks from the player and glass at 206 64 6 about 8.5, so
        // neither gets a sign. Glass at 208 64 0, 8 blocks away, gets one on its -z side.
        run("tp 200 64 0", "place 209 64 0 glass", "place 206 64 6 glass");
        nextTickCount(2200);
        assertFalse(printed(run("tick"), "oak_sign"));
        run("place 208 64 0 glass");
        nextTickCount(2200);
        assertTrue(printed(run("tick"), "[block] 208 64 -1 minecraft:oak_sign"));
    }
}
