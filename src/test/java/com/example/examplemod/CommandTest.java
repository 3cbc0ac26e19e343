/*
 * Exercises the /schizoid command through the shared TestGame host. Each test issues command lines
 * with run and searches the returned log with printed. It then reads the stored progression from
 * both the server-side data and its client-side copy. All tests share one server and one player,
 * so most tests set the day or run "/schizoid reset" themselves rather than depending on test
 * order. The permission test restores op level 4 in a finally block so that later tests keep
 * command access. Completion is checked directly against the server's Brigadier dispatcher.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.clientData;
import static com.example.examplemod.TestGame.data;
import static com.example.examplemod.TestGame.level;
import static com.example.examplemod.TestGame.player;
import static com.example.examplemod.TestGame.printed;
import static com.example.examplemod.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class CommandTest {

    /**
     * Parses the partial input as the player's command source, blocks on the completion future
     * with join and keeps only each suggestion's text. The input takes no leading slash, unlike
     * the lines passed to run.
     */
    private static List<String> suggestions(String input) {
        CommandDispatcher<CommandSourceStack> dispatcher = TestGame.host().server.getCommands().getDispatcher();
        return dispatcher.getCompletionSuggestions(dispatcher.parse(input, player().createCommandSourceStack()))
                .join().getList().stream().map(Suggestion::getText).toList();
    }

    @Test
    void setdayStoresTheDayAndRefusesOutOfRange() {
        // The day must change in both the server data and the client data, which shows that setday
        // pushes the new value to the client.
        assertTrue(printed(run("/schizoid setday 5"), "Установлен день: §e5"));
        assertEquals(5, data().getCurrentDay());
        assertEquals(5, clientData().getCurrentDay());

        // Both values are rejected by the argument parser with Brigadier's integer bound messages,
        // so the bounds are 1 and 20 and the stored day stays at 5.
        List<String> log = run("/schizoid setday 25", "/schizoid setday 0");
        assertTrue(printed(log, "Integer must not be more than 20, found 25"));
        assertTrue(printed(log, "Integer must not be less than 1, found 0"));
        assertEquals(5, data().getCurrentDay());
    }

    @Test
    void setdayAndStartAcceptExactlyOneToTwenty() {
        // Both ends of 1..20 are accepted by setday and by start; after the rejected 21 and 0 the
        // day stays at the last accepted value, 1.
        run("/schizoid setday 20");
        assertEquals(20, data().getCurrentDay());
        run("/schizoid setday 1");
        assertEquals(1, data().getCurrentDay());
        assertTrue(printed(run("/schizoid setday 21"), "Integer must not be more than 20, found 21"));
        run("/schizoid start 20");
        assertEquals(20, data().getCurrentDay());
        run("/schizoid start 1");
        assertEquals(1, data().getCurrentDay());
        List<String> log = run("/schizoid start 21", "/schizoid start 0");
        assertTrue(printed(log, "Integer must not be more than 20, found 21"));
        assertTrue(printed(log, "Integer must not be less than 1, found 0"));
        assertEquals(1, data().getCurrentDay());
    }

    @Test
    void resetClearsDayAnswerFlagsAndEffects() {
        // Builds up the state that reset must clear: day 9, an answered doctor, the
        // doctor-dimension flag and one effect lasting 200 ticks.
        run("/schizoid setday 9", "/schizoid answer yes");
        data().setInDoctorDimension(true);
        player().m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0));

        assertTrue(printed(run("/schizoid reset"), "Данные игрока сброшены. День установлен на 1."));
        assertEquals(1, data().getCurrentDay());
        assertEquals(1, clientData().getCurrentDay());
        assertFalse(data().hasAnsweredDoctor());
        assertEquals("", data().getDoctorAnswer());
        assertFalse(data().isInDoctorDimension());
        // An empty effects map means every active effect is gone, not only the one added above.
        assertTrue(player().getActiveEffectsMap().isEmpty());
    }

    @Test
    void infoShowsTheProgress() {
        run("/schizoid reset", "/schizoid setday 4");
        data().setInDoctorDimension(true);
        List<String> log = run("/schizoid info");
        assertTrue(printed(log, "=== Информация о прогрессии ==="));
        assertTrue(printed(log, "Текущий день: §a4"));
        assertTrue(printed(log, "Ответил доктору: §aНет"));
        assertTrue(printed(log, "В измерении доктора: §aДа"));
        assertTrue(printed(log, "Счетчик после дня 7: §a0"));
        // The flag lives in the shared player data, so it is cleared again before later tests run.
        data().setInDoctorDimension(false);
    }

    @Test
    void infoShowsTheAnswerOnlyOnceAnswered() {
        run("/schizoid reset");
        // The answer text is set without the answered flag, so the "Ответ: " line must stay
        // hidden. Info therefore gates that line on hasAnsweredDoctor, not on the text.
        data().setDoctorAnswer("hidden");
        assertFalse(printed(run("/schizoid info"), "Ответ: "));

        run("/schizoid answer maybe");
        List<String> log = run("/schizoid info");
        assertTrue(printed(log, "Ответил доктору: §aДа"));
        assertTrue(printed(log, "Ответ: §amaybe"));
    }

    @Test
    void completionListsTheEventsAndAnswers() {
        // Both lists are sorted before comparing, so only the set of 17 event ids matters, not the
        // order the dispatcher returns them in.
        assertEquals(List.of("phantom_chest", "phantom_sign", "unknown_entity", "doctor_entity", "you_entity",
                "staring_villager", "shake_camera", "black_screen", "replace_textures", "darkness", "weakness",
                "fake_achievement", "garbled_message", "stalker_event", "cry_event", "door_event", "day8_start")
                .stream().sorted().toList(), suggestions("schizoid trigger ").stream().sorted().toList());
        assertEquals(List.of("no", "yes"), suggestions("schizoid answer ").stream().sorted().toList());
    }

    @Test
    void skipAddsADayAndRewindsToTheStartOfTheDay() {
        run("/schizoid setday 3");
        // 53210 lies in the third 24000-tick cycle (48000..71999). The time goes back to that
        // cycle's start, 48000, while the day counter goes from 3 to 4.
        level().m_8615_(53210);
        assertTrue(printed(run("/schizoid skip"), "Пропущен день. Текущий день: §e4"));
        assertEquals(4, data().getCurrentDay());
        assertEquals(4, clientData().getCurrentDay());
        assertEquals(48000, level().m_46468_());
    }

    @Test
    void answerStoresTheTextAsTyped() {
        run("/schizoid reset");
        // The mixed-case "Yes" is stored and echoed exactly as typed.
        List<String> log = run("/schizoid answer Yes");
        assertTrue(printed(log, "Ответ установлен: §eYes"));
        assertTrue(data().hasAnsweredDoctor());
        assertEquals("Yes", data().getDoctorAnswer());
    }

    @Test
    void answerWarnsOnlyForNoInAnyCase() {
        // The warning appears for "no" and "NO" but not for "nope", so the check ignores case but
        // needs the whole word.
        String warning = "Ответ 'no' приведет к удалению мира!";
        assertTrue(printed(run("/schizoid answer no"), warning));
        assertTrue(printed(run("/schizoid answer NO"), warning));
        assertFalse(printed(run("/schizoid answer yes"), warning));
        assertFalse(printed(run("/schizoid answer nope"), warning));
    }

    @Test
    void startSetsTheDayAndRewindsToTheMorning() {
        run("/schizoid reset");
        // 30000 lies in the second cycle (24000..47999), so start rewinds to 24000, that cycle's
        // morning.
        level().m_8615_(30000);
        List<String> log = run("/schizoid start 5");
        assertTrue(printed(log, "Начат день §e5§a. Время установлено на утро."));
        assertEquals(5, data().getCurrentDay());
        assertEquals(5, clientData().getCurrentDay());
        assertEquals(24000, level().m_46468_());
    }

    @Test
    void startAnswersYesForDayEightAndLaterOnly() {
        run("/schizoid reset");
        // Day 7 leaves the answer unset and empty; day 8 sets it to "yes" and marks it answered.
        assertFalse(printed(run("/schizoid start 7"), "Автоматически установлен ответ доктору: yes"));
        assertFalse(data().hasAnsweredDoctor());
        assertEquals("", data().getDoctorAnswer());

        assertTrue(printed(run("/schizoid start 8"), "Автоматически установлен ответ доктору: yes"));
        assertTrue(data().hasAnsweredDoctor());
        assertEquals("yes", data().getDoctorAnswer());
    }

    @Test
    void onlyOpLevelTwoMayUseTheCommand() {
        // At op level 1 the whole schizoid branch is hidden, so the command reads as unknown,
        // offers no suggestions and leaves the day at 2.
        try {
            run("/schizoid setday 2", "op 1");
            List<String> log = run("/schizoid setday 6");
            assertFalse(printed(log, "Установлен день"));
            assertTrue(printed(log, "Unknown or incomplete command"));
            assertEquals(2, data().getCurrentDay());
            assertTrue(suggestions("schizoid ").isEmpty());

            run("op 2");
            assertTrue(printed(run("/schizoid setday 6"), "Установлен день: §e6"));
            assertEquals(6, data().getCurrentDay());
        } finally {
            // Restores level 4 even when an assertion fails, so later tests on the shared player
            // can still run commands.
            run("op 4");
        }
    }
}
