/*
 * Checks WorldDecayEvents on days 7 and 8, where a tick spawns an unknown entity and an invisible,
 * floating armor stand name tag, both gated by per-player cooldowns. It then checks the day 5
 * screamer: with every roll passing, it shows a figure, plays scream2, replaces the player object
 * and drops a broken message paper with five lore lines.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.events.WorldDecayEvents;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

class WorldDecayTest {

    @Test
    void entitiesAndNameTagsOnDays7And8ThenScreamer() {
        WorldDecayEvents decay = handler(WorldDecayEvents.class);
        UUID id = player().m_20148_();
        Map<UUID, Long> unknown = get(decay, "lastUnknownSpawn");
        Map<UUID, Long> tags = get(decay, "lastNameTagSpawn");
        List<String> log = run("/schizoid reset", "/schizoid setday 7", "tp 0.5 64 0.5", "look 0 0", "tick");
        assertTrue(printed(log, "schizoidmod:unknown_entity") && printed(log, "minecraft:armor_stand"));
        ArmorStand tag = last(ArmorStand.class);
        assertTrue(tag.m_7770_().getString().endsWith("\\system disconnect"));
        assertTrue(tag.isInvisible() && tag.m_20068_() && tag.m_20151_());
        // Back-dating both cooldown stamps by six seconds still blocks the next tick, so each
        // cooldown is longer than 6000 ms.
        unknown.put(id, System.currentTimeMillis() - 6000);
        tags.put(id, System.currentTimeMillis() - 6000);
        assertFalse(printed(run("tick"), "[spawn]"));
        run("/schizoid setday 8");
        log = run("tick");
        assertTrue(printed(log, "schizoidmod:unknown_entity") && printed(log, "minecraft:armor_stand"));
        // The name tag stand from day 7 is gone after 200 more ticks.
        run("tick 200");
        assertTrue(tag.m_213877_());

        set(decay, "random", fixed(0.0, true, 0));
        ServerPlayer before = player();
        log = run("/schizoid setday 5", "tick");
        // The screamer figure appears one block in front of the player at 0.5 64 0.5.
        assertTrue(printed(log, "[spawn] #") && printed(log, "schizoidmod:unknown_entity at 0.5 64.0 1.5"));
        assertTrue(printed(log, "schizoidmod:scream2"));
        UnknownEntity screamer = last(UnknownEntity.class);
        run("tick 20");
        assertTrue(screamer.m_213877_());
        // A different player object after 20 ticks shows the screamer ended the old one.
        assertNotSame(before, player());
        ItemEntity paper = last(ItemEntity.class);
        assertEquals("§cBroken Message", paper.getItem().getHoverName().getString());
        assertEquals(5, paper.getItem().getTag().getCompound("display").getList("Lore").size());
    }
}
