/*
 * Registers a /schizoid command tree, gated on permission level 2, that lets a tester inspect and
 * rewrite a player's progression record and fire scripted horror events on demand. The record
 * holds the current day, the doctor answer and the dimension flag. register wires each literal
 * subcommand to one private handler. The state handlers resolve the executing player, change
 * PlayerSchizophreniaData, push any day change to that client with a SyncDayPacket and report back
 * through the command source. Event handlers spawn blocks or entities near the player, send client
 * effect packets through ModPackets and queue follow-up work with ScheduledTask, whose lambdas
 * share state only through captured locals and check whether the player or entity has been
 * removed.
 */
package com.example.examplemod.commands;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.dimension.DimensionTeleporter;
import com.example.examplemod.entity.DoctorEntity;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.UnknownEntity;
import com.example.examplemod.entity.YouEntity;
import com.example.examplemod.network.BlackScreenPacket;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.ReplaceTexturesPacket;
import com.example.examplemod.network.ShakeCameraPacket;
import com.example.examplemod.network.SyncDayPacket;
import com.example.examplemod.sounds.ModSounds;
import com.example.examplemod.util.ScheduledTask;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static methods and no fields, so each command call works from the player and data
 * record it looks up afresh.
 */
public class SchizoidCommands {
    
    /**
     * Builds the whole tree in one call, so it must receive the dispatcher before commands are
     * parsed. The integer argument type itself bounds days to 1..20, so setday and start never see
     * 0 or 21. String arguments only get suggestions, and any other text still reaches the
     * handler, which must reject or accept it.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("schizoid")
            .requires(source -> source.m_6761_(2)) // Требуются права OP
            // Команда для установки дня
            .then(Commands.m_82127_("setday")
                .then(Commands.m_82129_("day", IntegerArgumentType.integer(1, 20))
                    .executes(SchizoidCommands::setDay)))
            
            // Команда для сброса прогресса
            .then(Commands.m_82127_("reset")
                .executes(SchizoidCommands::reset))
            
            // Команда для проверки текущего дня
            .then(Commands.m_82127_("info")
                .executes(SchizoidCommands::info))
            
            // Команда для запуска конкретных событий
            .then(Commands.m_82127_("trigger")
                .then(Commands.m_82129_("event", StringArgumentType.string())
                    .suggests((context, builder) -> {
                        // These suggestions mirror the case labels in triggerEvent. A new event
                        // must be added in both places, or it is either hidden from completion or
                        // reported as unknown.
                        builder.suggest("phantom_chest");
                        builder.suggest("phantom_sign");
                        builder.suggest("unknown_entity");
                        builder.suggest("doctor_entity");
                        builder.suggest("you_entity");
                        builder.suggest("staring_villager");
                        builder.suggest("shake_camera");
                        builder.suggest("black_screen");
                        builder.suggest("replace_textures");
                        builder.suggest("darkness");
                        builder.suggest("weakness");
                        builder.suggest("fake_achievement");
                        builder.suggest("garbled_message");
                        builder.suggest("stalker_event");
                        builder.suggest("cry_event");
                        builder.suggest("door_event");
                        builder.suggest("day8_start");
                        return builder.buildFuture();
                    })
                    .executes(SchizoidCommands::triggerEvent)))
            
            // Команда для пропуска дня
            .then(Commands.m_82127_("skip")
                .executes(SchizoidCommands::skipDay))
            
            // Команда для телепортации в измерение
            .then(Commands.m_82127_("teleport_dimension")
                .executes(SchizoidCommands::teleportToDimension))
            
            // Команда для симуляции ответа доктору
            .then(Commands.m_82127_("answer")
                .then(Commands.m_82129_("response", StringArgumentType.string())
                    .suggests((context, builder) -> {
                        // These are only hints. setAnswer stores any string typed here, and only a
                        // case-insensitive "no" changes its output.
                        builder.suggest("yes");
                        builder.suggest("no");
                        return builder.buildFuture();
                    })
                    .executes(SchizoidCommands::setAnswer)))
            
            // Команда для начала игры с конкретного дня
            .then(Commands.m_82127_("start")
                .then(Commands.m_82129_("day", IntegerArgumentType.integer(1, 20))
                    .executes(SchizoidCommands::startDay)))
        );
    }
    
    /**
     * Writes the day to the stored record and then sends the same value in a SyncDayPacket so the
     * client's copy matches. Unlike startDay, it leaves the world clock and the doctor answer
     * alone. Any exception in the body is caught and shown as an error message, and the method
     * returns 0 instead of 1.
     */
    private static int setDay(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            int day = IntegerArgumentType.getInteger(context, "day");
            
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            data.setCurrentDay(day);
            ModPackets.sendToPlayer(new SyncDayPacket(day), player);
            
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§aУстановлен день: §e" + day), true);
            
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Restores the record to its starting values: day 1, which is also sent to the client, the
     * doctor marked as not answered with the stored answer cleared to an empty string, and the
     * dimension flag false.
     */
    private static int reset(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            
            data.setCurrentDay(1);
            ModPackets.sendToPlayer(new SyncDayPacket(1), player);
            data.setAnsweredDoctor(false);
            data.setDoctorAnswer("");
            data.setInDoctorDimension(false);
            
            player.m_21219_(); // Снимаем все эффекты
            
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§aДанные игрока сброшены. День установлен на 1."), true);
            
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Read-only. Each stored field is printed as one line, with false as the second argument to
     * every feedback call, where the commands that change state pass true. The answer line appears
     * only while hasAnsweredDoctor is true, so the empty answer left by reset is never printed.
     */
    private static int info(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§6=== Информация о прогрессии ==="), false);
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§eТекущий день: §a" + data.getCurrentDay()), false);
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§eОтветил доктору: §a" + (data.hasAnsweredDoctor() ? "Да" : "Нет")), false);
            
            if (data.hasAnsweredDoctor()) {
                context.getSource().m_288197_(() -> 
                    Component.m_237113_("§eОтвет: §a" + data.getDoctorAnswer()), false);
            }
            
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§eВ измерении доктора: §a" + (data.isInDoctorDimension() ? "Да" : "Нет")), false);
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§eСчетчик после дня 7: §a" + data.getPostDay7Counter()), false);
            
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Dispatches on the lowercased event name, so "Darkness" and "darkness" reach the same case.
     * Most cases delegate to a helper below, while the darkness and weakness cases apply their
     * effect inline for 200 with amplifiers 0 and 1. An unmatched name returns 0 from inside the
     * default block before the success message, so that message only follows a recognised event.
     */
    private static int triggerEvent(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            String event = StringArgumentType.getString(context, "event");
            
            switch (event.toLowerCase()) {
                case "phantom_chest" -> spawnPhantomChest(player);
                case "phantom_sign" -> spawnPhantomSign(player);
                case "unknown_entity" -> spawnUnknownEntity(player);
                case "doctor_entity" -> spawnDoctorEntity(player);
                case "you_entity" -> spawnYouEntity(player);
                case "staring_villager" -> spawnStaringVillager(player);
                case "shake_camera" -> shakeCamera(player);
                case "black_screen" -> blackScreen(player);
                case "replace_textures" -> replaceTextures(player);
                case "darkness" -> player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0));
                case "weakness" -> player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 1));
                case "fake_achievement" -> sendFakeAchievement(player);
                case "garbled_message" -> sendGarbledMessage(player);
                case "stalker_event" -> triggerStalkerEvent(player);
                case "cry_event" -> triggerCryEvent(player);
                case "door_event" -> triggerDoorEvent(player);
                case "day8_start" -> triggerDay8Start(player);
                default -> {
                    context.getSource().m_81352_(Component.m_237113_("§cНеизвестное событие: " + event));
                    return 0;
                }
            }
            
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§aСобытие §e" + event + "§a запущено!"), true);
            return 1;
            
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Advances the stored day by one with no upper bound, so day 20 becomes 21 even though setday
     * and start stop at 20. The clock is then snapped to a multiple of 24000 by integer division.
     * For example, a time of 30000 gives 30000 / 24000 = 1 and becomes 24000, which is the start
     * of the day the world is already in, not the next one.
     */
    private static int skipDay(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            
            int currentDay = data.getCurrentDay();
            data.setCurrentDay(currentDay + 1);
            ModPackets.sendToPlayer(new SyncDayPacket(currentDay + 1), player);
            
            ServerLevel level = (ServerLevel) player.m_9236_();
            long currentTime = level.m_46468_(); // Получаем текущее время
            long daysPassed = currentTime / 24000L; // Вычисляем количество дней
            level.m_8615_(daysPassed * 24000L); // Устанавливаем начало текущего дня
            
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§aПропущен день. Текущий день: §e" + (currentDay + 1)), true);
            
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Raises the stored day to 7 only when it is below 7 and leaves higher days as they are, so
     * the sync packet goes out only when the value changes. The teleport runs before
     * setInDoctorDimension(true). If DimensionTeleporter throws, the flag stays false and the
     * error path runs.
     */
    private static int teleportToDimension(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            
            if (data.getCurrentDay() < 7) {
                data.setCurrentDay(7);
                ModPackets.sendToPlayer(new SyncDayPacket(7), player);
            }
            
            DimensionTeleporter.teleportToDoctorDimension(player);
            data.setInDoctorDimension(true);
            
            // Passes Integer.MAX_VALUE as the second argument, where the five-second texture
            // events pass 100, so this replacement gets the largest duration an int can hold.
            ModPackets.sendToPlayer(
                new ReplaceTexturesPacket(true, Integer.MAX_VALUE),
                player
            );
            
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§aТелепортирован в измерение доктора"), true);
            
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Stores the answer and marks the doctor as answered before sending any feedback, so the
     * record is complete even if a message fails. Any text is accepted. Only a case-insensitive
     * "no" adds the warning line, and that line is sent with false rather than true.
     */
    private static int setAnswer(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            String answer = StringArgumentType.getString(context, "response");
            
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            data.setDoctorAnswer(answer);
            data.setAnsweredDoctor(true);
            
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§aОтвет установлен: §e" + answer), true);
            
            if (answer.equalsIgnoreCase("no")) {
                context.getSource().m_288197_(() -> 
                    Component.m_237113_("§cВнимание: Ответ 'no' приведет к удалению мира!"), false);
            }
            
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Works like setDay but also snaps the world clock to the start of the current 24000-long day,
     * so 51000 gives 51000 / 24000 = 2 and becomes 48000. For day 8 and later it also fills in the
     * doctor answer.
     */
    private static int startDay(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            int day = IntegerArgumentType.getInteger(context, "day");
            
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            data.setCurrentDay(day);
            ModPackets.sendToPlayer(new SyncDayPacket(day), player);
            
            // Автоматически устанавливаем ответ доктору для дней 8+
            if (day >= 8) {
                data.setDoctorAnswer("yes");
                data.setAnsweredDoctor(true);
                context.getSource().m_288197_(() -> 
                    Component.m_237113_("§7(Автоматически установлен ответ доктору: yes)"), false);
            }
            
            ServerLevel level = (ServerLevel) player.m_9236_();
            long currentTime = level.m_46468_(); // Получаем текущее время
            long daysPassed = currentTime / 24000L; // Вычисляем количество дней
            level.m_8615_(daysPassed * 24000L); // Устанавливаем начало текущего дня
            
            context.getSource().m_288197_(() -> 
                Component.m_237113_("§aНачат день §e" + day + "§a. Время установлено на утро."), true);
            
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§cОшибка: " + e.getMessage()));
            return 0;
        }
    }
    
    // Методы спавна различных сущностей и эффектов
    
    private static void spawnPhantomChest(ServerPlayer player) {
        // Targets the block five steps from the player's position in the direction given by
        // m_6350_. The block already there is kept in replaced so it can be put back when the
        // phantom triggers.
        BlockPos pos = player.m_20183_().m_5484_(player.m_6350_(), 5);
        ServerLevel level = (ServerLevel) player.m_9236_();
        
        BlockState replaced = level.m_8055_(pos);
        level.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        
        player.m_213846_(Component.m_237113_("§7Фантомный сундук появился впереди. Подойдите к нему - он исчезнет и вы телепортируетесь обратно."));
        
        // Captures the return point from the player's position when the event fires, before
        // scheduling. The later teleport therefore sends the player back to where they stood at
        // spawn time, not where they are when they reach the object.
        BlockPos originalPos = player.m_20183_().m_7949_();
        schedulePhantomObjectCheck(player, pos, originalPos, "chest", replaced);
    }
    
    /**
     * Follows the same flow as spawnPhantomChest with a different block and the type label "sign",
     * which selects the sign wording in the later message.
     */
    private static void spawnPhantomSign(ServerPlayer player) {
        BlockPos pos = player.m_20183_().m_5484_(player.m_6350_(), 5);
        ServerLevel level = (ServerLevel) player.m_9236_();
        
        BlockState replaced = level.m_8055_(pos);
        level.m_7731_(pos, Blocks.f_50095_.m_49966_(), 3);
        
        player.m_213846_(Component.m_237113_("§7Фантомная табличка появилась впереди. Подойдите к ней - она исчезнет и вы телепортируетесь обратно."));
        
        BlockPos originalPos = player.m_20183_().m_7949_();
        schedulePhantomObjectCheck(player, pos, originalPos, "sign", replaced);
    }
    
    /**
     * Polls for the player's approach by queuing 240 separate tasks at delays 0, 10, 20 ... 2390
     * instead of one repeating task. The one-element boolean array gives every lambda the same
     * mutable flag. Once one run sets it, every later run returns at once, so the restore and
     * teleport happen at most once. If the player never comes within range, the 240 runs simply
     * end.
     */
    private static void schedulePhantomObjectCheck(ServerPlayer player, BlockPos objectPos, BlockPos originalPos, String type, BlockState replaced) {
        // Фантом срабатывает только один раз
        boolean[] triggered = new boolean[1];
        for (int i = 0; i < 240; i++) {
            final int tick = i;
            ScheduledTask.schedule(() -> {
                // A removed player or an already-fired phantom turns each remaining run into an
                // immediate return. The tasks stay queued until their delay passes.
                if (player.m_213877_() || triggered[0]) return;
                
                BlockPos playerPos = player.m_20183_();
                // The value from m_123331_ is taken as a squared distance, hence the square root.
                // A player exactly 3 blocks away does not trigger, since the test is strictly less
                // than 3.0.
                double distance = Math.sqrt(playerPos.m_123331_(objectPos));
                
                if (distance < 3.0) {
                    triggered[0] = true;
                    ServerLevel level = (ServerLevel) player.m_9236_();
                    // The phantom gives way to the block it replaced, air or not.
                    level.m_7731_(objectPos, replaced, 3);
                    
                    // The +0.5 on x and z puts the player in the middle of the saved block column
                    // rather than on its corner. y is used as is.
                    player.m_6021_(
                        originalPos.m_123341_() + 0.5,
                        originalPos.m_123342_(),
                        originalPos.m_123343_() + 0.5
                    );
                    
                    // Any type other than "chest" gets the sign wording, which covers both
                    // callers.
                    player.m_213846_(Component.m_237113_(
                        "§c[Фантомный " + (type.equals("chest") ? "сундук" : "знак") + 
                        " исчез! Вы телепортированы обратно]"
                    ));
                }
            }, i * 10);
        }
    }
    
    /**
     * Spawns an UnknownEntity five blocks ahead. After a delay of 20 it plays one of two sounds
     * with equal odds, moves the entity onto the player's position and applies the darkness effect
     * for 200. A second task 20 later discards the entity. Only the first task checks whether the
     * entity was already removed; the nested task runs unconditionally once the first has fired.
     */
    private static void spawnUnknownEntity(ServerPlayer player) {
        BlockPos spawnPos = player.m_20183_().m_5484_(player.m_6350_(), 5);
        ServerLevel level = (ServerLevel) player.m_9236_();
        
        UnknownEntity entity = new UnknownEntity(
            ModEntities.UNKNOWN_ENTITY.get(), 
            level
        );
        
        entity.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        entity.setSkinType("unknown");
        entity.m_6593_(Component.m_237113_("Unknown"));
        entity.m_20340_(true);
        
        level.m_7967_(entity);
        
        player.m_213846_(Component.m_237113_("§7Неизвестная сущность появилась. Через 1 секунду она телепортируется к вам с криком!"));
        
        ScheduledTask.schedule(() -> {
            if (!entity.m_213877_()) {
                SoundEvent sound = new Random().nextBoolean() ? ModSounds.CRY.get() : ModSounds.GLITCH.get();
                level.m_5594_(null, player.m_20183_(), sound, SoundSource.AMBIENT, 1.0f, 1.0f);
                
                entity.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0));
                player.m_213846_(Component.m_237113_("§c[Сущность телепортировалась к вам!]"));
                
                ScheduledTask.schedule(() -> {
                    entity.m_146870_();
                    player.m_213846_(Component.m_237113_("§7[Сущность исчезла]"));
                }, 20);
            }
        }, 20);
    }
    
    /**
     * Spawns the doctor five blocks ahead and applies two effects for 600 each. The first is at
     * amplifier 99, and the second is the one the darkness event uses. No follow-up is scheduled,
     * so the doctor stays until something else removes it.
     */
    private static void spawnDoctorEntity(ServerPlayer player) {
        BlockPos spawnPos = player.m_20183_().m_5484_(player.m_6350_(), 5);
        ServerLevel level = (ServerLevel) player.m_9236_();
        
        DoctorEntity entity = new DoctorEntity(
            ModEntities.DOCTOR_ENTITY.get(), 
            level
        );
        
        entity.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        entity.m_6593_(Component.m_237113_("doctor"));
        entity.m_20340_(true);
        
        level.m_7967_(entity);
        
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600, 99));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 600, 0));
        
        player.m_213846_(Component.m_237113_("§7Доктор появился"));
    }
    
    /**
     * Spawns a YouEntity five blocks ahead named "you". setDamage(1.0f) is called before the
     * entity enters the level, so the value is set from its first tick. As with the doctor,
     * nothing here removes it later.
     */
    private static void spawnYouEntity(ServerPlayer player) {
        BlockPos spawnPos = player.m_20183_().m_5484_(player.m_6350_(), 5);
        ServerLevel level = (ServerLevel) player.m_9236_();
        
        YouEntity entity = new YouEntity(
            ModEntities.YOU_ENTITY.get(), 
            level
        );
        
        entity.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        entity.m_6593_(Component.m_237113_("you"));
        entity.m_20340_(true);
        entity.m_21561_(true);
        entity.setDamage(1.0f);
        
        level.m_7967_(entity);
        
        player.m_213846_(Component.m_237113_("§7Сущность 'you' появилась"));
    }
    
    /**
     * Spawns a villager, points it at the player once through m_21391_ with 360-degree limits on
     * both axes, and schedules its death. The delay is 200 plus 0..399, so 200 to 599, which the
     * message describes as 10 to 30 seconds.
     */
    private static void spawnStaringVillager(ServerPlayer player) {
        BlockPos spawnPos = player.m_20183_().m_5484_(player.m_6350_(), 5);
        ServerLevel level = (ServerLevel) player.m_9236_();
        
        Villager villager = new Villager(EntityType.f_20492_, level);
        villager.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        villager.m_21557_(true);
        villager.m_21391_(player, 360.0f, 360.0f);
        
        level.m_7967_(villager);
        
        player.m_213846_(Component.m_237113_("§7Житель появился и смотрит на вас. Через 10-30 секунд он умрет."));
        
        int delay = 200 + new Random().nextInt(400);
        
        ScheduledTask.schedule(() -> {
            // The 1000 damage is applied only if the villager has not already been removed, so a
            // villager that is already gone produces no death message.
            if (!villager.m_213877_()) {
                villager.m_6469_(player.m_269291_().m_269425_(), 1000.0f);
                player.m_213846_(Component.m_237113_("§c[Житель умер]"));
            }
        }, delay);
    }
    
    /**
     * Sends 20 ShakeCameraPacket bursts at delays 0 through 19. Each burst has its own pitch and
     * yaw offset in [-5, 5), because (random - 0.5) * 10 maps [0, 1) onto that range. The end
     * message is sent at 20, right after the last burst.
     */
    private static void shakeCamera(ServerPlayer player) {
        player.m_213846_(Component.m_237113_("§7Камера трясется в течение 1 секунды..."));
        
        for (int i = 0; i < 20; i++) {
            ScheduledTask.schedule(() -> {
                float pitch = (float)(Math.random() - 0.5) * 10;
                float yaw = (float)(Math.random() - 0.5) * 10;
                
                ModPackets.sendToPlayer(
                    new ShakeCameraPacket(pitch, yaw),
                    player
                );
            }, i);
        }
        
        ScheduledTask.schedule(() -> {
            player.m_213846_(Component.m_237113_("§7[Тряска закончилась]"));
        }, 20);
    }
    
    /**
     * Sends a single BlackScreenPacket with 100, which matches the five seconds in the message at
     * 20 per second. The server schedules nothing further for it.
     */
    private static void blackScreen(ServerPlayer player) {
        ModPackets.sendToPlayer(
            new BlackScreenPacket(100),
            player
        );
        
        player.m_213846_(Component.m_237113_("§7Черный экран на 5 секунд"));
    }
    
    /**
     * Sends the five-second texture replacement and, with a 30% chance, plays the glitch sound at
     * volume 0.5 and pitch 0.8 + [0, 0.4), so 0.8 up to just under 1.2. Unlike triggerCryEvent,
     * which sends a false packet later, nothing here turns the replacement off.
     */
    private static void replaceTextures(ServerPlayer player) {
        ModPackets.sendToPlayer(
            new ReplaceTexturesPacket(true, 100),
            player
        );
        
        player.m_213846_(Component.m_237113_("§7Замена текстур на черные на 5 секунд"));
        
        if (Math.random() < 0.3) {
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_5594_(
                null,
                player.m_20183_(),
                ModSounds.GLITCH.get(),
                SoundSource.AMBIENT,
                0.5f,
                0.8f + (float) Math.random() * 0.4f
            );
        }
    }
    
    /**
     * Picks one of the four lines uniformly. Math.random() * 4 lies in [0, 4), so truncation gives
     * an index from 0 to 3 and never 4.
     */
    private static void sendFakeAchievement(ServerPlayer player) {
        String[] messages = {
            "your friend получил достижение: I feel bad",
            "your friend получил достижение: WAKE UP",
            "your friend получил достижение: ARE YOU HERE?",
            "your friend получил достижение: I feel very bad without you"
        };
        
        int index = (int)(Math.random() * messages.length);
        player.m_213846_(Component.m_237113_("§e" + messages[index]));
    }
    
    /**
     * Copies the fixed sentence one character at a time. Each character, spaces included, is
     * replaced by a random lowercase letter 30% of the time, and random() * 26 + 'a' truncated
     * gives 'a' through 'z'. Length is preserved, so "the device" might come out as "thq devicx".
     */
    private static void sendGarbledMessage(ServerPlayer player) {
        String original = "the device broke down, we can't stop this";
        
        StringBuilder garbled = new StringBuilder();
        for (char c : original.toCharArray()) {
            if (Math.random() < 0.3) {
                garbled.append((char)(Math.random() * 26 + 'a'));
            } else {
                garbled.append(c);
            }
        }
        
        player.m_213846_(Component.m_237113_("§c" + garbled.toString()));
    }
    
    /**
     * Places an UnknownEntity at a random angle on a circle of radius 15 around the player, at the
     * player's y level. The offsets are truncated to ints. Angle 0 gives (15, 0), and angle π/4
     * gives 15·cos ≈ 10.6, truncated to 10 on both axes, slightly inside the circle. A scream
     * sound and a 600-long effect with both trailing flags false follow before the chase loop
     * starts.
     */
    private static void triggerStalkerEvent(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos playerPos = player.m_20183_();
        
        double angle = Math.random() * Math.PI * 2;
        double distance = 15.0;
        int offsetX = (int)(Math.cos(angle) * distance);
        int offsetZ = (int)(Math.sin(angle) * distance);
        
        BlockPos spawnPos = playerPos.m_7918_(offsetX, 0, offsetZ);
        
        UnknownEntity entity = new UnknownEntity(
            ModEntities.UNKNOWN_ENTITY.get(), 
            level
        );
        
        entity.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        entity.setSkinType("unknown");
        entity.m_6593_(Component.m_237113_("§4???"));
        entity.m_20340_(true);
        level.m_7967_(entity);
        
        level.m_5594_(
            null,
            player.m_20183_(),
            ModSounds.SCREAM3.get(),
            SoundSource.AMBIENT,
            1.0f,
            0.9f + (float) Math.random() * 0.2f
        );
        
        player.m_213846_(Component.m_237113_("§7Stalker Event запущен!"));
        player.m_213846_(Component.m_237113_("§c[You feel like you're being watched...]"));
        player.m_213846_(Component.m_237113_("§7Unknown будет медленно приближаться к вам"));
        player.m_213846_(Component.m_237113_("§7Если подойдет близко - убьет!"));
        
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600, 0, false, false));
        
        startStalkerBehavior(player, entity);
    }
    
    /**
     * Runs 30 checks at delays 0, 20 ... 580, and each check ends early if either party was
     * removed. Within 2 blocks it deals 1000 damage to the player and discards the entity.
     * Otherwise it targets the player and, beyond 3 blocks, sets the entity's horizontal velocity
     * to 0.5 toward the player while keeping its vertical velocity. Between 2 and 3 blocks no
     * velocity is set.
     */
    private static void startStalkerBehavior(ServerPlayer player, UnknownEntity entity) {
        entity.m_21557_(false);
        
        for (int i = 0; i < 30; i++) {
            final int tick = i;
            
            ScheduledTask.schedule(() -> {
                if (entity.m_213877_() || player.m_213877_()) {
                    return;
                }
                
                double distance = entity.m_20270_(player);
                
                if (distance < 2.0) {
                    player.m_213846_(Component.m_237113_("§4TH1S 1S N0T TH3 3ND"));
                    player.m_6469_(player.m_269291_().m_269425_(), 1000);
                    entity.m_146870_();
                    return;
                }
                
                entity.m_6710_(player);
                
                if (distance > 3.0) {
                    Vec3 playerVec = player.m_20182_();
                    Vec3 entityVec = entity.m_20182_();
                    Vec3 direction = playerVec.m_82546_(entityVec).m_82541_().m_82490_(0.5);
                    entity.m_20334_(direction.f_82479_, entity.m_20184_().f_82480_, direction.f_82481_);
                }
                
                // Even-numbered runs (0, 2, 4 ...) also turn the player's view toward the entity,
                // so the player is pulled round every 40 delay units rather than every run.
                if (tick % 2 == 0) {
                    forceLookAtEntityCommand(player, entity);
                }
                
                double dx = player.m_20185_() - entity.m_20185_();
                double dy = player.m_20186_() - entity.m_20186_();
                double dz = player.m_20189_() - entity.m_20189_();
                double dist = Math.sqrt(dx * dx + dz * dz);
                
                // Converts the horizontal offset into a facing angle: atan2 gives the direction in
                // degrees and 90 is subtracted. For example, dx = 0 and dz = 5 give 90 - 90 = 0.
                // Pitch is the negated elevation angle, so a player above the entity (dy > 0)
                // gives a negative pitch.
                float yaw = (float)(Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
                float pitch = (float)-(Math.atan2(dy, dist) * 180.0 / Math.PI);
                
                entity.m_146922_(yaw);
                entity.m_146926_(pitch);
                // Both fields get the same yaw as the rotation set above, so all three stay in
                // agreement.
                entity.f_20885_ = yaw;
                entity.f_20883_ = yaw;
                
                // The last run (tick 29, delay 580) removes the entity, so a stalker that never
                // reaches the player lasts that long.
                if (tick >= 29) {
                    entity.m_146870_();
                    player.m_213846_(Component.m_237113_("§7[Unknown исчез...]"));
                }
                
            }, i * 20);
        }
    }
    
    /**
     * Uses the same angle maths as the stalker loop but measured from the player toward the
     * entity. m_20192_ is added on each side of dy, so it aims from one of those heights to the
     * other rather than feet to feet. The angles are set on the server-side player and also sent
     * through f_8906_ together with the player's unchanged coordinates, so only the view changes.
     */
    private static void forceLookAtEntityCommand(ServerPlayer player, UnknownEntity entity) {
        double dx = entity.m_20185_() - player.m_20185_();
        double dy = entity.m_20186_() + entity.m_20192_() - (player.m_20186_() + player.m_20192_());
        double dz = entity.m_20189_() - player.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        
        float yaw = (float)(Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        float pitch = (float)-(Math.atan2(dy, distance) * 180.0 / Math.PI);
        
        player.m_146922_(yaw);
        player.m_146926_(pitch);
        player.m_5616_(yaw);
        player.m_5618_(yaw);
        
        player.f_8906_.m_9774_(
            player.m_20185_(), 
            player.m_20186_(), 
            player.m_20189_(), 
            yaw, 
            pitch
        );
    }
    
    /**
     * Plays a cry at a random point 10 blocks away horizontally, at the player's y plus m_20192_,
     * with a fallback sound if the first call throws. It then starts the texture replacement for
     * 100, may add the glitch sound at 30% odds, and queues six lines at delays 40, 80 ... 240; (i
     * + 1) * 40 keeps the first line from being immediate. At 280, 40 after the last line, it
     * sends a false replacement packet and applies two effects for 100.
     */
    private static void triggerCryEvent(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        Vec3 playerPos = player.m_20182_();
        
        double angle = Math.random() * Math.PI * 2;
        double distance = 10.0;
        double soundX = playerPos.f_82479_ + Math.cos(angle) * distance;
        double soundY = playerPos.f_82480_ + player.m_20192_();
        double soundZ = playerPos.f_82481_ + Math.sin(angle) * distance;
        
        try {
            level.m_6263_(
                null, 
                soundX, soundY, soundZ,
                ModSounds.CRY.get(), 
                SoundSource.AMBIENT, 
                1.5f, 
                0.8f
            );
        } catch (Exception e) {
            // Only an exception from the first play call reaches here, for example one thrown by
            // ModSounds.CRY.get(). The fallback uses a lower volume and pitch.
            player.m_213846_(Component.m_237113_("§c[Звук CRY не найден, используем альтернативный]"));
            level.m_6263_(
                null, 
                soundX, soundY, soundZ,
                SoundEvents.f_11919_, 
                SoundSource.AMBIENT, 
                1.0f, 
                0.5f
            );
        }
        
        player.m_213846_(Component.m_237113_("§7Cry Event запущен!"));
        player.m_213846_(Component.m_237113_("§7[You hear crying in the distance...]"));
        
        ModPackets.sendToPlayer(
            new ReplaceTexturesPacket(true, 100),
            player
        );
        
        if (Math.random() < 0.3) {
            level.m_5594_(
                null,
                player.m_20183_(),
                ModSounds.GLITCH.get(),
                SoundSource.AMBIENT,
                0.5f,
                0.8f + (float) Math.random() * 0.4f
            );
        }
        
        String[] messages = {
            "Attempt to turn off",
            "The kernel is not listening",
            "Kernel bypass",
            "It hurts me",
            "With every second",
            "In this body"
        };
        
        for (int i = 0; i < messages.length; i++) {
            // idx is copied to a final local because the lambda must capture an effectively final
            // value, not the changing loop counter.
            final int idx = i;
            ScheduledTask.schedule(() -> {
                player.m_213846_(Component.m_237113_("§f" + messages[idx]));
            }, (i + 1) * 40);
        }
        
        ScheduledTask.schedule(() -> {
            ModPackets.sendToPlayer(
                new ReplaceTexturesPacket(false, 0),
                player
            );
            player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 0));
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));
            player.m_213846_(Component.m_237113_("§7[Cry Event завершен]"));
        }, 280);
    }
    
    /**
     * Scans a 31 × 7 × 31 box of 6727 positions (±15 on x and z, ±3 on y) for door blocks. It
     * keeps the nearest one whose squared distance is above 25, meaning more than 5 blocks away,
     * so a door exactly 5 away is skipped. The farthest corner is √(15² + 3² + 15²) ≈ 21.4 blocks,
     * so the 5-15 range in the message describes only the horizontal limit. With no match it sends
     * two messages and returns without spawning anything.
     */
    private static void triggerDoorEvent(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos playerPos = player.m_20183_();
        
        BlockPos doorPos = null;
        double nearestDistance = Double.MAX_VALUE;
        
        player.m_213846_(Component.m_237113_("§7Ищем ближайшую дверь..."));
        
        for (int x = -15; x <= 15; x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = -15; z <= 15; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);
                    
                    if (state.m_60734_() instanceof DoorBlock) {
                        double dist = playerPos.m_123331_(checkPos);
                        if (dist < nearestDistance && dist > 25.0) {
                            nearestDistance = dist;
                            doorPos = checkPos;
                        }
                    }
                }
            }
        }
        
        if (doorPos == null) {
            player.m_213846_(Component.m_237113_("§cНет дверей поблизости (5-15 блоков) для Door Event"));
            player.m_213846_(Component.m_237113_("§7Попробуйте встать рядом с дверью"));
            return;
        }
        
        // nearestDistance holds the squared value, hence the square root for display. The number
        // is printed unrounded.
        player.m_213846_(Component.m_237113_("§aДверь найдена на расстоянии " + Math.sqrt(nearestDistance) + " блоков"));
        
        BlockState doorState = level.m_8055_(doorPos);
        // Re-reading the state keeps the instanceof check next to the write. The same property is
        // set to false on this block and, if it is also a DoorBlock, on upperPos, so both halves
        // agree. A failure here is reported but does not stop the entity spawn below.
        if (doorState.m_60734_() instanceof DoorBlock) {
            try {
                level.m_7731_(
                    doorPos, 
                    doorState.m_61124_(DoorBlock.f_52727_, false),
                    3
                );
                
                BlockPos upperPos = doorPos.m_7494_();
                BlockState upperState = level.m_8055_(upperPos);
                if (upperState.m_60734_() instanceof DoorBlock) {
                    level.m_7731_(
                        upperPos,
                        upperState.m_61124_(DoorBlock.f_52727_, false),
                        3
                    );
                }
            } catch (Exception e) {
                player.m_213846_(Component.m_237113_("§cОшибка закрытия двери: " + e.getMessage()));
            }
        }
        
        // Finds the point two blocks on the far side of the door from the player. toPlayer is the
        // unit vector from the door centre toward the player, so subtracting twice it moves away
        // from the player. A player at (+3, 0, 0) from the centre gives toPlayer (1, 0, 0) and a
        // spawn at centre − (2, 0, 0). Any vertical difference tilts the vector, so the spawn
        // point's y shifts as well.
        Vec3 doorCenter = Vec3.m_82512_(doorPos);
        Vec3 toPlayer = player.m_20182_().m_82546_(doorCenter).m_82541_();
        Vec3 behindDoor = doorCenter.m_82546_(toPlayer.m_82490_(2.0));
        
        UnknownEntity entity = new UnknownEntity(
            ModEntities.UNKNOWN_ENTITY.get(), 
            level
        );
        
        entity.m_6034_(behindDoor.f_82479_, behindDoor.f_82480_, behindDoor.f_82481_);
        entity.setSkinType("unknown");
        entity.m_6593_(Component.m_237113_("§4???"));
        entity.m_20340_(false);
        entity.m_21557_(true);
        level.m_7967_(entity);
        
        player.m_213846_(Component.m_237113_("§7Door Event запущен!"));
        player.m_213846_(Component.m_237113_("§7[Something is behind the door...]"));
        player.m_213846_(Component.m_237113_("§7Unknown стоит за дверью"));
        player.m_213846_(Component.m_237113_("§7Если подойдете близко - молния!"));
        
        level.m_5594_(
            null,
            doorPos,
            SoundEvents.f_12626_,
            SoundSource.BLOCKS,
            1.0f,
            0.5f
        );
        
        startDoorEventBehavior(player, entity, doorPos);
    }
    
    /**
     * Runs 20 checks at delays 0, 20 ... 380, and each one first turns the entity toward the
     * player with the stalker loop's yaw and pitch maths. Within 5 blocks it spawns three
     * lightning bolts at random x/z offsets in [-2, 2) around the entity, deals 4 damage, applies
     * two effects and discards the entity, ending the event. Otherwise the run at tick 19 discards
     * it.
     */
    private static void startDoorEventBehavior(ServerPlayer player, UnknownEntity entity, BlockPos doorPos) {
        for (int i = 0; i < 20; i++) {
            final int tick = i;
            
            ScheduledTask.schedule(() -> {
                if (entity.m_213877_() || player.m_213877_()) {
                    return;
                }
                
                double distance = entity.m_20270_(player);
                
                double dx = player.m_20185_() - entity.m_20185_();
                double dy = player.m_20186_() - entity.m_20186_();
                double dz = player.m_20189_() - entity.m_20189_();
                double dist = Math.sqrt(dx * dx + dz * dz);
                
                float yaw = (float)(Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
                float pitch = (float)-(Math.atan2(dy, dist) * 180.0 / Math.PI);
                
                entity.m_146922_(yaw);
                entity.m_146926_(pitch);
                entity.f_20885_ = yaw;
                entity.f_20883_ = yaw;
                
                if (distance < 5.0) {
                    ServerLevel level = (ServerLevel) player.m_9236_();
                    for (int j = 0; j < 3; j++) {
                        LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
                        // The factory call may return null. That bolt is then skipped, and the
                        // rest of the branch still runs.
                        if (lightning != null) {
                            Vec3 offset = new Vec3(
                                Math.random() * 4 - 2,
                                0,
                                Math.random() * 4 - 2
                            );
                            lightning.m_20219_(entity.m_20182_().m_82549_(offset));
                            lightning.m_20874_(true);
                            level.m_7967_(lightning);
                        }
                    }
                    
                    player.m_6469_(player.m_269291_().m_269548_(), 4.0f);
                    
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0));
                    
                    player.m_213846_(Component.m_237113_("§4§lВ§kВ§4ERRORВ§r В§cR3AL1TY BR34K"));
                    
                    entity.m_146870_();
                    return;
                }
                
                if (tick >= 19) {
                    entity.m_146870_();
                    player.m_213846_(Component.m_237113_("§7[Unknown исчез...]"));
                }
                
            }, i * 20);
        }
    }
    
    /**
     * Only sets the stored day to 8 and syncs it to the client. Nothing here schedules the music,
     * spawns or overlays the messages describe. Unlike start with day 8, the doctor answer is not
     * filled in.
     */
    private static void triggerDay8Start(ServerPlayer player) {
        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
        data.setCurrentDay(8);
        
        ModPackets.sendToPlayer(
            new SyncDayPacket(8),
            player
        );
        
        player.m_213846_(Component.m_237113_("§4День 8 начался. Мир умирает..."));
        player.m_213846_(Component.m_237113_("§7Музыка начнет играть автоматически"));
        player.m_213846_(Component.m_237113_("§7Unknown сущности будут появляться каждые 30 секунд"));
        player.m_213846_(Component.m_237113_("§7Летающие нейм теги каждые 20 секунд"));
        player.m_213846_(Component.m_237113_("§7Черные квадраты каждые 5 секунд"));
    }
}
