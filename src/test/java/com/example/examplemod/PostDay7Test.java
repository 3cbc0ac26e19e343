/*
 * Checks the hunt that spawns an aggressive you_entity on days 8 to 10 at tick count 1200. It
 * covers where the entity appears, that it targets the player with the configured damage, that it
 * bumps the post-day-7 counter and clears the block it stands in, and that it is skipped on days 7
 * and 11 and in the doctor dimension.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.config.SchizoidConfig;
import com.example.examplemod.entity.YouEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class PostDay7Test {

    /**
     * Runs the setup, sets the tick count so the next tick is 1200, and reports whether that tick
     * spawned a you_entity.
     */
    private static boolean huntsAt1200(String... setup) {
        run(setup);
        nextTickCount(1200);
        return printed(run("tick"), "schizoidmod:you_entity");
    }

    @Test
    void aggressiveYouEvery1200TicksOnDays8To10() {
        run("give schizoidmod:pills", "eat", "/schizoid reset", "/schizoid setday 8", "tp 0.5 64 0.5", "look 0 0");
        set(SchizoidConfig.YOU_ENTITY_DAMAGE_MULTIPLIER, "value", 2.5);
        int counter = data().getPostDay7Counter();
        assertTrue(huntsAt1200());
        YouEntity you = null;
        for (Entity e : level().getEntities()) {
            you = e instanceof YouEntity y ? y : you;
        }
        // Facing look 0 0 from 0.5 64 0.5, the hunter appears five blocks ahead, at block 0 64 5.
        assertEquals(new BlockPos(0, 64, 5), you.m_20183_());
        assertTrue(you.f_21345_.getAvailableGoals().toString().contains("MeleeAttackGoal"));
        assertSame(player(), you.m_5448_());
        assertEquals(2.5, you.m_21051_(Attributes.f_22281_).getValue(), 1e-6);
        assertTrue(printed(run("/schizoid info"), "Счетчик после дня 7: §a" + (counter + 1)));
        // Dirt placed in the spawn cell is gone one tick later (count 1201). The following 1198
        // ticks end at 2399, one short of 2400, so no second hunt appears.
        run("place 0 64 5 dirt", "tick");
        assertTrue(level().m_8055_(new BlockPos(0, 64, 5)).m_60795_());
        assertFalse(printed(run("tick 1198"), "you_entity"));
    }

    @Test
    void noHuntOnDays7And11OrInTheDoctorDimension() {
        run("give schizoidmod:pills", "eat");
        assertFalse(huntsAt1200("/schizoid reset", "/schizoid setday 7"));
        assertFalse(huntsAt1200("/schizoid setday 11"));
        assertTrue(huntsAt1200("/schizoid setday 10"));
        // teleport_dimension only raises days below seven, so day 10 is kept and the false result
        // comes from the dimension alone.
        assertFalse(huntsAt1200("/schizoid teleport_dimension"));
    }
}
