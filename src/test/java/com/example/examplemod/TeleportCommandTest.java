/*
 * Checks the teleport_dimension command. It moves the player into the doctor dimension at y 65,
 * marks the data as in that dimension and turns texture replacement on. It raises a lower day to
 * seven on both server and client, while a day above seven is kept.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.clientData;
import static com.example.examplemod.TestGame.data;
import static com.example.examplemod.TestGame.level;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.TextureReplacer;
import com.example.examplemod.dimension.DimensionTeleporter;
import com.example.examplemod.dimension.ModDimensions;

import java.util.List;

import org.junit.jupiter.api.Test;

class TeleportCommandTest {

    @Test
    void teleportDimensionRaisesTheDayToSevenAndMovesThePlayer() {
        run("/schizoid reset", "/schizoid setday 3");
        List<String> log = run("/schizoid teleport_dimension");
        assertTrue(printed(log, "Телепортирован в измерение доктора"), log.toString());
        assertEquals(ModDimensions.DOCTOR_DIM_LEVEL, level().m_46472_());
        assertEquals(65.0, player().m_20186_());
        // Day 3 becomes 7 and the client copy matches, so the new day is synced to the client.
        assertEquals(7, data().getCurrentDay());
        assertEquals(7, clientData().getCurrentDay());
        assertTrue(data().isInDoctorDimension());
        assertTrue(TextureReplacer.isReplacementActive());

        // Returning to the overworld first makes the second command a real change of dimension, so
        // the level check below is not a leftover from the first trip.
        DimensionTeleporter.teleportToOverworld(player());
        run("/schizoid setday 9", "/schizoid teleport_dimension");
        assertEquals(ModDimensions.DOCTOR_DIM_LEVEL, level().m_46472_());
        // Day 9 stays 9, because only lower days are raised.
        assertEquals(9, data().getCurrentDay());
    }
}
