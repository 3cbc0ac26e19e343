/*
 * Plays the day-7 scene step by step on one tick at a time. At the first trigger, a doctor line is
 * logged, an effect rises to amplifier 1 and nearby mobs are renamed. At a later level time the
 * player moves to the doctor dimension. After an arrival delay, doctor lines are sent one per
 * interval and a doctor entity appears. Instead of waiting real time, the test rewinds the
 * per-player maps dimensionTeleportTime and lastMessageTime inside Day7Events. A second player
 * shows that this state is kept per UUID.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.dimension.DimensionTeleporter;
import com.example.examplemod.entity.DoctorEntity;
import com.example.examplemod.events.Day7Events;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class Day7SceneTest {

    @Test
    void day7EffectsNamesTakenAwayAndDoctorScene() {
        Day7Events day7 = handler(Day7Events.class);
        run("/schizoid reset", "/schizoid setday 7", "summon pig 3 64 3");
        // The pig was summoned last, so it is the final entry in the level's entity list.
        Entity pig = level().getEntities().get(level().getEntities().size() - 1);
        level().m_8615_(1000);
        nextTickCount(6000);
        List<String> log = run("tick");
        assertTrue(printed(log, "doctor: we didn't succeed"));
        assertEquals(1, player().getEffect(MobEffects.f_19613_).getAmplifier());
        assertEquals("I'm sorry", pig.m_7770_().getString());

        // Setting the level value to 22999 and ticking is what moves the player into the doctor
        // dimension here.
        level().m_8615_(22999);
        run("tick");
        assertEquals("schizoidmod:doctor_dimension", level().m_46472_().location().toString());
        assertTrue(data().isInDoctorDimension());

        // On the tick right after arrival, no doctor has spawned yet.
        assertFalse(printed(run("tick"), "doctor_entity"));
        Map<UUID, Long> arrived = get(day7, "dimensionTeleportTime"), lastSaid = get(day7, "lastMessageTime");
        // Marking arrival 5000 ms ago gets past the wait before the doctor starts talking.
        arrived.put(player().m_20148_(), System.currentTimeMillis() - 5000);
        List<String> lines = new ArrayList<>(run("tick"));
        for (int i = 0; i < 12; i++) {
            // Each pass marks the last line as 3000 ms old so the next one is due; the 13 ticks
            // produce exactly 12 lines, from "sorry..." to "Just say yes/no".
            lastSaid.put(player().m_20148_(), System.currentTimeMillis() - 3000);
            lines.addAll(run("tick"));
        }
        List<String> said = lines.stream().filter(l -> l.startsWith("[msg] ")).toList();
        assertEquals(12, said.size());
        assertEquals("[msg] sorry...", said.get(0));
        assertEquals("[msg] Just say yes/no", said.get(11));
        assertTrue(printed(lines, "doctor_entity"));
        // While the scene runs, the effect is held at amplifier 99.
        assertEquals(99, player().getEffect(MobEffects.f_19597_).getAmplifier());
        assertTrue(level().getEntities().stream().anyMatch(e -> e instanceof DoctorEntity));

        // A second player gets its own arrival entry, so it hears "sorry..." from the start, and a
        // second doctor entity is spawned.
        ServerPlayer alex = host().server.login(UUID.randomUUID(), "Alex", 0, null);
        DimensionTeleporter.teleportToDoctorDimension(alex);
        PlayerSchizophreniaData.get(alex).setInDoctorDimension(true);
        arrived.put(alex.m_20148_(), System.currentTimeMillis() - 5000);
        assertTrue(printed(run("tick"), "[msg] sorry..."));
        assertEquals(2, level().getEntities().stream().filter(e -> e instanceof DoctorEntity).count());
    }
}
