/*
 * Drives the day-10 doctor sequence by rewriting the per-player timestamps that Day10DoctorEvents
 * keeps, instead of waiting in real time. The test walks three stages by backdating dayStartTime.
 * The first stage spawns distant observer doctors with no AI, the second runs events chosen by a
 * seeded Random, and the third spawns one attacking doctor in phase 3.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.entity.DoctorEntity;
import com.example.examplemod.events.Day10DoctorEvents;

import java.util.Map;
import java.util.Random;
import java.util.UUID;


import org.junit.jupiter.api.Test;

class Day10DoctorTest {
    /**
     * Key of the shared player in the handler's timestamp maps.
     */
    private final UUID id = player().m_20148_();

    /**
     * Reads the named static map from Day10DoctorEvents and stores now minus millis, so the next
     * tick sees that much time as already elapsed.
     */
    private void back(String map, long millis) {
        Map<UUID, Long> times = get(Day10DoctorEvents.class, map);
        times.put(id, System.currentTimeMillis() - millis);
    }

    /** Phase 2: the seed makes the tick's event 0 (observer), 1 (face) or 2 (damage). */
    private void phase2Event(long seed) {
        ((Random) get(Day10DoctorEvents.class, "random")).setSeed(seed);
        // 60_001 ms is just over a minute since the last event, enough for the next tick to fire
        // one.
        back("lastEventTime", 60_001);
        run("tick");
    }

    @Test
    void observersFaceDamageThenAttackingDoctor() {
        run("/schizoid reset", "/schizoid setday 10", "tp 0.5 64 0.5", "look 0 0");
        data().setDoctorHostile(true);
        run("tick");
        assertNull(last(DoctorEntity.class));
        // After 120_001 ms an observer appears 15 blocks above the player's y of 64 and 20 blocks
        // away horizontally; it is removed within 200 ticks.
        back("lastEventTime", 120_001);
        run("tick");
        DoctorEntity observer = last(DoctorEntity.class);
        assertEquals(79, observer.m_20186_(), 1e-6);
        assertEquals(20, Math.hypot(observer.m_20185_() - 0.5, observer.m_20189_() - 0.5), 1e-6);
        assertTrue(observer.isNoAi());
        run("tick 200");
        assertTrue(observer.m_213877_());

        // Backdating the day start by 300_001 ms moves the sequence into its second stage.
        back("dayStartTime", 300_001);
        run("tick");
        phase2Event(2);
        assertEquals(69, last(DoctorEntity.class).m_20186_(), 1e-6);
        phase2Event(0);
        DoctorEntity face = last(DoctorEntity.class);
        assertEquals(2.0, face.m_20189_(), 1e-6);
        run("tick 20");
        assertTrue(face.m_213877_());
        float health = player().getHealth();
        phase2Event(3);
        // This event costs the player at least 1 and less than 4 health.
        assertTrue(health - player().getHealth() >= 1 && health - player().getHealth() < 4);

        // After 600_001 ms a phase-3 doctor with AI spawns about 15 blocks away, and the next tick
        // keeps that same doctor instead of adding another.
        back("dayStartTime", 600_001);
        run("tick");
        DoctorEntity attacker = last(DoctorEntity.class);
        assertEquals(3, attacker.getPhase());
        assertFalse(attacker.isNoAi());
        assertEquals(15, Math.hypot(attacker.m_20185_() - 0.5, attacker.m_20189_() - 0.5), 1.5);
        run("tick");
        assertSame(attacker, last(DoctorEntity.class));
    }
}
