/*
 * Checks what happens at login through the harness's relog command. A normal login sends a
 * SyncDayPacket, so the client day matches the server. A player whose data holds the banned flag
 * is kicked with the experiment message and no player is left.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.clientData;
import static com.example.examplemod.TestGame.data;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** J13 at login: the day is sent to the client; a banned player is kicked (destructive, own class). */
class LoginKickTest {

    @Test
    void loginSendsTheDayAndKicksABannedPlayer() {
        run("/schizoid setday 5");
        List<String> log = run("relog");
        assertTrue(printed(log, "[packet] SyncDayPacket"));
        assertEquals(5, clientData().getCurrentDay());

        // The flag is kept in the player data across the relog, which is what triggers the kick.
        data().setBannedFromExperiment(true);
        log = run("relog");
        assertTrue(printed(log, "[kick] §4YOU BECAME PART OF THE EXPERIMENT"));
        // After the kick, no player is present, so later steps in this class cannot use one.
        assertNull(player());
    }
}
