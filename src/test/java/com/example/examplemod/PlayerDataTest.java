/*
 * Checks that each player has separate schizophrenia data and that the data follows the player
 * through respawn, relog and a clone that is not a death. It also checks that save and load
 * round-trip every field. The round trip is compared as one string built by fields, and an empty
 * tag must bring every field back to its default.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.data.PlayerSchizophreniaData;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class PlayerDataTest {

    @Test
    void dataPerPlayerCopiedOnDeathKeptOverRelog() {
        run("/schizoid reset", "/schizoid setday 5", "/schizoid answer yes");
        // A fresh login gets its own data at day 1, not the host player's day 5 set just above.
        ServerPlayer alex = host().server.login(UUID.randomUUID(), "Alex", 0, null);
        assertEquals(1, PlayerSchizophreniaData.get(alex).getCurrentDay());
        host().server.logout(alex);

        ServerPlayer old = player();
        // The call with Float.MAX_VALUE must end the old player, because the next assertion
        // expects player() to return a new object.
        old.m_6469_(old.m_269291_().m_269425_(), Float.MAX_VALUE);
        assertNotSame(old, player());
        // The new player holds a different data object, yet day 5 and the answer yes were copied
        // into it and reached the client copy as well.
        assertNotSame(PlayerSchizophreniaData.get(old), data());
        assertEquals(5, data().getCurrentDay());
        assertEquals(5, clientData().getCurrentDay());
        assertEquals("yes", data().getDoctorAnswer());

        run("relog");
        assertEquals(5, data().getCurrentDay());
        assertTrue(data().hasAnsweredDoctor());

        // back from the End: a clone that is no death also keeps the data
        ServerPlayer back = new ServerPlayer(host().server, level(), player().m_20148_(), "Steve");
        // The old player's caps are invalidated before the Clone event is posted with false, and
        // the data must still reach the new object.
        player().invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(back, player(), false));
        assertEquals(5, PlayerSchizophreniaData.get(back).getCurrentDay());
    }

    @Test
    void saveThenLoadRestoresEveryFieldAndEmptyTagResets() {
        PlayerSchizophreniaData a = new PlayerSchizophreniaData();
        a.setCurrentDay(9);
        a.setAnsweredDoctor(true);
        a.setDoctorAnswer("yes");
        a.incrementPostDay7Counter();
        a.setInDoctorDimension(true);
        a.setMetYourself(true);
        a.setBannedFromExperiment(true);
        a.setPillsTaken(true);
        a.setDoctorHostile(true);
        set(a, "lastDayUpdate", 11L);
        set(a, "dayStartTime", 22L);
        set(a, "nextDayDuration", 33L);

        PlayerSchizophreniaData b = new PlayerSchizophreniaData();
        // The tag that save returns is fed to load on a second object, so only what save writes
        // can carry over.
        b.load(a.save(new CompoundTag()));
        assertEquals("9 true yes 1 true true true true true 11 22 33", fields(b));
        b.load(new CompoundTag());
        // An empty tag resets every field, so load must fall back to defaults for absent keys
        // rather than keep b's earlier values. The empty doctor answer shows up as two adjacent
        // spaces.
        assertEquals("0 false  0 false false false false false 0 0 0", fields(b));
    }

    /**
     * Joins twelve values with single spaces in a fixed order. The last three are read by
     * reflection.
     */
    private static String fields(PlayerSchizophreniaData d) {
        return d.getCurrentDay() + " " + d.hasAnsweredDoctor() + " " + d.getDoctorAnswer() + " " + d.getPostDay7Counter()
                + " " + d.isInDoctorDimension() + " " + d.hasMetYourself() + " " + d.isBannedFromExperiment() + " "
                + d.hasTakenPills() + " " + d.isDoctorHostile() + " " + get(d, "lastDayUpdate") + " "
                + get(d, "dayStartTime") + " " + get(d, "nextDayDuration");
    }
}
