/*
 * Checks the trigger subcommand. Each of seventeen event names prints its confirmation and its own
 * trace line with no error line, and an unknown name is refused. Names match in any letter case
 * and are echoed as typed. door_event ignores doors within five blocks and picks the nearest
 * farther one, measured to door centres.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.clientData;
import static com.example.examplemod.TestGame.data;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class TriggerTest {

    @Test
    void triggerRunsEachOfTheSeventeenEvents() {
        run("/schizoid reset", "tp 0.5 64 0.5", "look 0 0");
        // Each pair holds an event name and a fragment its run must print. Positions such as 0 64
        // 5 lie five blocks ahead of a player at 0.5 64 0.5 facing look 0 0.
        String[][] events = {
            {"darkness", "[effect] minecraft:darkness 200 0"},
            {"phantom_chest", "[block] 0 64 5 minecraft:chest"},
            {"phantom_sign", "[block] 0 64 5 minecraft:oak_sign"},
            {"unknown_entity", "schizoidmod:unknown_entity at 0.0 64.0 5.0"},
            {"doctor_entity", "schizoidmod:doctor_entity at 0.0 64.0 5.0"},
            {"you_entity", "schizoidmod:you_entity at 0.0 64.0 5.0"},
            {"staring_villager", "minecraft:villager at 0.0 64.0 5.0"},
            {"shake_camera", "Камера трясется"},
            {"black_screen", "[packet] BlackScreenPacket"},
            {"replace_textures", "[packet] ReplaceTexturesPacket"},
            {"weakness", "[effect] minecraft:weakness 200 1"},
            {"fake_achievement", "your friend получил достижение"},
            {"garbled_message", "[msg] §c"},
            {"stalker_event", "Stalker Event запущен!"},
            {"cry_event", "[sound] schizoidmod:cry"},
            {"door_event", "Ищем ближайшую дверь..."},
            {"day8_start", "[packet] SyncDayPacket"},
        };
        for (String[] event : events) {
            List<String> log = run("/schizoid trigger " + event[0]);
            assertTrue(printed(log, "Событие §e" + event[0] + "§a запущено!"), event[0] + ": " + log);
            assertTrue(printed(log, event[1]), event[0] + ": " + log);
            assertFalse(printed(log, "Ошибка"), event[0] + ": " + log);
        }
        // After the loop the day is 8 on server and client, alongside the SyncDayPacket printed by
        // day8_start.
        assertEquals(8, data().getCurrentDay());
        assertEquals(8, clientData().getCurrentDay());

        List<String> log = run("/schizoid trigger no_such_event");
        assertTrue(printed(log, "Неизвестное событие: no_such_event"));
        assertFalse(printed(log, "запущено"));
    }

    @Test
    void triggerNamesMatchInAnyCaseAndEchoAsTyped() {
        player().m_21219_();
        List<String> log = run("/schizoid trigger WeakNess");
        assertTrue(printed(log, "Событие §eWeakNess§a запущено!"));
        assertTrue(player().hasEffect(MobEffects.f_19613_));
    }

    @Test
    void doorEventSkipsDoorsWithinFiveBlocksAndUsesTheNearestFartherOne() {
        // Measured to door centres from 0.5 64 0.5, the doors lie 4, 8 and 12 blocks away. The one
        // at 4 is within five and is skipped, so the door at 0 64 8 is chosen.
        run("tp 0.5 64 0.5", "place 0 64 4 oak_door", "place 0 64 8 oak_door", "place 12 64 0 oak_door");
        List<String> log = run("/schizoid trigger door_event");
        assertTrue(printed(log, "Дверь найдена на расстоянии 8.0 блоков"), log.toString());
        // The figure stands two blocks beyond the chosen door's centre, away from the player, at y
        // 64.6.
        assertTrue(printed(log, "schizoidmod:unknown_entity at 0.5 64.6 10.5"), log.toString());

        // Both halves of each far door are broken, which leaves only the near door, so the search
        // reports that no door is nearby.
        run("break 0 64 8", "break 0 65 8", "break 12 64 0", "break 12 65 0");
        log = run("/schizoid trigger door_event");
        assertTrue(printed(log, "Нет дверей поблизости"), log.toString());
        // The game is shared by all tests, so the near door is removed as well, keeping later
        // tests free of it.
        run("break 0 64 4", "break 0 65 4");
    }
}
