/*
 * Checks how a chat message is treated as the player's answer to the doctor on day 7. In the
 * doctor dimension, a yes or no is not broadcast. It is echoed back privately, stored, and the
 * player is sent to the overworld holding pills and paper with every effect cleared. Any other
 * day, place or word, and any message after the first answer, stays ordinary chat.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class Day7AnswerTest {

    @Test
    void answerInChatSendsBackWithPillsAndPaper() {
        run("/schizoid reset", "/schizoid setday 7", "/schizoid teleport_dimension");
        // Emptying the inventory means slots 0 and 1, checked below, can only hold what the answer
        // hands out.
        player().m_150109_().clearContent();
        // An effect with amplifier 99 is added so the empty effect map asserted later proves the
        // answer clears effects.
        player().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1000, 99));
        List<String> log = run("say yes", "status");
        assertTrue(printed(log, "[msg] §7You: yes"));
        // No "<name>" chat line was printed, so the answer was not broadcast to the server.
        assertFalse(printed(log, "<Steve>"));
        assertTrue(printed(log, "minecraft:overworld"));
        assertTrue(printed(log, "inventory [0:schizoidmod:pills x1, 1:minecraft:paper x1]"));
        assertEquals("Stolen pills from the doctor", player().m_150109_().m_8020_(1).getHoverName().getString());
        assertTrue(player().getActiveEffectsMap().isEmpty());
        assertFalse(data().isInDoctorDimension());
        assertTrue(data().hasAnsweredDoctor());
        assertEquals("yes", data().getDoctorAnswer());
    }

    @Test
    void onlyTheFirstYesOrNoInTheDoctorDimensionOnDay7Counts() {
        run("/schizoid reset", "/schizoid setday 7");
        // Day 7 outside the doctor dimension: the reply passes through as normal chat.
        assertTrue(printed(run("say yes"), "<Steve> yes"));
        run("/schizoid setday 8", "/schizoid teleport_dimension");
        // In the dimension, but on day 8: still normal chat.
        assertTrue(printed(run("say no"), "<Steve> no"));
        run("/schizoid setday 7");
        // The right day and place, but "maybe" is neither yes nor no, so no answer is recorded.
        assertTrue(printed(run("say maybe"), "<Steve> maybe"));
        assertFalse(data().hasAnsweredDoctor());

        // " No ", with a capital and extra spaces, still counts as an answer, yet it is echoed as
        // "You: yes" and stored as "yes".
        assertTrue(printed(run("say  No "), "§7You: yes"));
        assertEquals("yes", data().getDoctorAnswer());
        run("/schizoid teleport_dimension");
        // Only the first answer counts: a later yes in the dimension is plain chat again.
        assertTrue(printed(run("say yes"), "<Steve> yes"));
    }
}
