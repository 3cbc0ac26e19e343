/*
 * Checks Day6Events with a second logged-in player on day 6. At 12000 "stop him" is sent. At 23000
 * both players move to the doctor's dimension, the flag is set, textures are replaced and the day
 * becomes 7 on the server and the client. Saying yes returns the player to the overworld with
 * pills and paper, and a later tick does not send them back.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.clientData;
import static com.example.examplemod.TestGame.data;
import static com.example.examplemod.TestGame.host;
import static com.example.examplemod.TestGame.level;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.TextureReplacer;
import com.example.examplemod.data.PlayerSchizophreniaData;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** J19: Day6Events (moves the player to another dimension and uses one-shot flags: own class). */
class Day6EventsTest {

    @Test
    void stopHimAtDuskThenTakenToTheDoctorsDimensionAt23000() {
        // A second player with day 6 shows the dimension move reaches more than the player running
        // the commands.
        ServerPlayer alex = host().server.login(UUID.randomUUID(), "Alex", 0, null);
        PlayerSchizophreniaData.get(alex).setCurrentDay(6);
        run("/schizoid setday 6");
        level().m_8615_(11999);
        assertTrue(printed(run("tick"), "[msg] stop him"));

        level().m_8615_(22999);
        List<String> log = run("tick");
        assertTrue(printed(log, "[dimension] schizoidmod:doctor_dimension"));
        assertEquals("schizoidmod:doctor_dimension", player().m_9236_().m_46472_().location().toString());
        assertEquals("schizoidmod:doctor_dimension", alex.m_9236_().m_46472_().location().toString());
        assertTrue(data().isInDoctorDimension());
        assertTrue(TextureReplacer.isReplacementActive());
        assertEquals(7, data().getCurrentDay());
        assertEquals(7, clientData().getCurrentDay());

        // The status output confirms the overworld and exactly one pills and one paper.
        log = run("say yes", "status");
        assertTrue(printed(log, "minecraft:overworld"));
        assertTrue(printed(log, "schizoidmod:pills x1"));
        assertTrue(printed(log, "minecraft:paper x1"));
        run("tick");
        assertEquals("minecraft:overworld", player().m_9236_().m_46472_().location().toString(), "not taken back");
    }
}
