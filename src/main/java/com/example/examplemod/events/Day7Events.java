package com.example.examplemod.events;

import com.example.examplemod.data.PlayerSchizophreniaData;
import com.example.examplemod.dimension.DimensionTeleporter;
import com.example.examplemod.entity.DoctorEntity;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.network.ModPackets;
import com.example.examplemod.network.ReplaceTexturesPacket;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// dzien z dimension doktora
public class Day7Events {

    /**
     * Two handlers on the same tick event split the day. onPlayerTick stops once the player is
     * flagged in the doctor dimension, and onDoctorDimensionTick runs only then.
     */
    private final Random random = new Random();
    private final Set<UUID> messageShown = new HashSet<>();
    private final Set<UUID> intensifiedEffects = new HashSet<>();
    private final Set<UUID> teleportedToDimension = new HashSet<>();

    private final Map<UUID, Long> dimensionTeleportTime = new HashMap<>(); // czas teleportacji do dimension
    private final Map<UUID, DoctorEntity> doctorEntities = new HashMap<>(); // encja doktora
    private final Map<UUID, Integer> messageIndex = new HashMap<>();
    private final Map<UUID, Long> lastMessageTime = new HashMap<>();

    /**
     * Shown in order, one every 3000 ms, so the 12 lines take about 33 s after the first.
     */
    private final String[] doctorMessages = {
        "sorry...",
        "we're really sorry",
        "We thought that the experiment wouldn't be so unsuccessful.",
        "please forgive us",
        "We didn't know you would become one.",
        "we wanted to create new pills",
        "that will help with depression and other mental disorders",
        "We didn't succeed...",
        "We can't get anything back, forgive us.",
        "We just need one answer from you.",
        "Do you want to continue, or should we turn off the device? This is the only thing we can do for you.",
        "Just say yes/no"
    };

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        // nie dzialaj jesli jestes w dimension doktora
        if (data.isInDoctorDimension()) return;

        if (data.getCurrentDay() != 7) return;

        // we didn't succeed + intensywne wzmocnienie efektow
        if (!messageShown.contains(player.m_20148_())) {
            // Fires on the player's first day-7 tick outside the doctor dimension, whatever the
            // tick count, and starts applyIntensifiedEffects from then on.
            player.m_213846_(Component.m_237113_("doctor: we didn't succeed"));
            messageShown.add(player.m_20148_());
            intensifiedEffects.add(player.m_20148_());
        }

        // intensywne efekty
        if (intensifiedEffects.contains(player.m_20148_())) {
            applyIntensifiedEffects(player);
        }

        long timeOfDay = player.m_9236_().m_46468_() % 24000;

        // teleportuj do plaskiego swiata z doktorem
        if (timeOfDay >= 23000 && !teleportedToDimension.contains(player.m_20148_()) && !data.hasAnsweredDoctor()) {
            // The flag and the teleport time are set together, and the timestamp starts the 5 s
            // wait before the doctor appears. A player who answered (after Day6Events took them
            // there) is not taken back.
            teleportToFlatDimension(player);
            teleportedToDimension.add(player.m_20148_());
            dimensionTeleportTime.put(player.m_20148_(), System.currentTimeMillis());

            // markuj ze jestes w dimension doktora
            data.setInDoctorDimension(true);
        }
    }

    // osobny tick dla dimension doktora
    @SubscribeEvent
    public void onDoctorDimensionTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);

        // sprawdz czy jestes w dimension doktora
        if (!data.isInDoctorDimension()) return;

        // rozpocznij interakcje z doktorem po 5 sekundach
        if (!doctorEntities.containsKey(player.m_20148_())) {
            // inicjalizuj czas teleportacji jesli jeszcze nie ustawiony
            // Covers arrival through Day6Events, which sets the data flag but not this entry.
            // The wait then starts at the first tick seen here.
            dimensionTeleportTime.putIfAbsent(player.m_20148_(), System.currentTimeMillis());

            long timeInDimension = System.currentTimeMillis() - dimensionTeleportTime.get(player.m_20148_());

            if (timeInDimension >= 5000) { // 5 sekund
                // The player's doctor entry stays afterwards, so even after removal no second doctor
                // spawns for that player and the two blocks below stop acting.
                spawnDoctor(player);
            }
        }
        DoctorEntity doctorEntity = doctorEntities.get(player.m_20148_());
        int index = messageIndex.getOrDefault(player.m_20148_(), 0);
        long lastTime = lastMessageTime.getOrDefault(player.m_20148_(), 0L);

        // trzymaj gracza patrzacego na doktora
        if (doctorEntity != null && !doctorEntity.m_213877_()) {
            forceLookAtDoctor(player);
        }

        // wyswietla wiadomosci doktora
        if (doctorEntity != null && !doctorEntity.m_213877_() && index < doctorMessages.length) {
            long timeSinceLastMessage = System.currentTimeMillis() - lastTime;

            // A lastMessageTime of 0 lets the first line out immediately.
            if (timeSinceLastMessage >= 3000 || lastTime == 0) { // 3 sekundy miedzy wiadomosciami
                String message = doctorMessages[index];

                // wyswietlanie wiadomosci doktora
                player.m_213846_(Component.m_237113_(message));

                messageIndex.put(player.m_20148_(), index + 1);
                lastMessageTime.put(player.m_20148_(), System.currentTimeMillis());
            }
        }
    }

    /**
     * Yaw is atan2(dz, dx) in degrees minus 90, so a doctor straight along +Z (dx 0, dz 1) gives
     * yaw 0. Pitch uses horizontal distance: dy 1 at distance 1 gives -45, negative meaning up.
     * With the player directly above or below, dx and dz are 0 and yaw becomes -90.
     */
    private void forceLookAtDoctor(ServerPlayer player) {
        DoctorEntity doctorEntity = doctorEntities.get(player.m_20148_());
        // pozycja X, Y, Z obu
        double dx = doctorEntity.m_20185_() - player.m_20185_();
        double dy = doctorEntity.m_20186_() + doctorEntity.m_20192_() - (player.m_20186_() + player.m_20192_());
        double dz = doctorEntity.m_20189_() - player.m_20189_();

        double distance = Math.sqrt(dx * dx + dz * dz);

        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        float pitch = (float) -(Math.atan2(dy, distance) * 180.0 / Math.PI);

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
     * Called every tick while intensifiedEffects is set.
     */
    private void applyIntensifiedEffects(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();

        if (player.f_19797_ % 500 == 0 && random.nextDouble() < 0.3) {

        }

        if (player.f_19797_ % 160 == 0) {

        }

        // teleport do jednej z ostatnich lokacji gracza
        if (player.f_19797_ % 2400 == 0 && random.nextDouble() < 0.2) {
            // Entries must be "x,y,z" with at least three numeric parts, or parsing throws.
            PlayerSchizophreniaData data = PlayerSchizophreniaData.get(player);
            List<String> locations = data.getRecentLocations();
            if (!locations.isEmpty()) {
                String location = locations.get(random.nextInt(locations.size()));
                String[] coords = location.split(",");
                player.m_6021_(Double.parseDouble(coords[0]), Double.parseDouble(coords[1]), Double.parseDouble(coords[2]));
            }
        }

        // wszystkie encje dostaja nazwe "I'm sorry"
        if (player.f_19797_ % 60 == 0) {
            // Every 60, all other entities in the level are renamed again, so newly loaded ones
            // pick the name up within 60.
            for (Entity entity : level.m_8583_()) {
                if (entity != player) {
                    entity.m_6593_(Component.m_237113_("I'm sorry"));
                    entity.m_20340_(true);
                }
            }
        }

        // staly efekt na graczu
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
    }

    private void teleportToFlatDimension(ServerPlayer player) {
        DimensionTeleporter.teleportToDoctorDimension(player);
        ModPackets.sendToPlayer(new ReplaceTexturesPacket(true, Integer.MAX_VALUE), player);
    }

    /**
     * Spawns 2 blocks ahead. The angle is yaw + 90, so yaw 0 gives offsets (0, 2), which is +Z and
     * matches forceLookAtDoctor. The int casts truncate toward zero, so yaw 45 turns (-1.41, 1.41)
     * into (-1, 1). Adding 0.5 centres the doctor in that block.
     */
    private void spawnDoctor(ServerPlayer player) {
        float yaw = player.m_146908_();
        double angle = Math.toRadians(yaw + 90);

        double offsetX = Math.cos(angle) * 2.0;
        double offsetZ = Math.sin(angle) * 2.0;

        BlockPos spawnPos = player.m_20183_().m_7918_((int)offsetX, 0, (int)offsetZ);

        ServerLevel level = (ServerLevel) player.m_9236_();

        // stworz encja doktora
        DoctorEntity doctorEntity = new DoctorEntity(ModEntities.DOCTOR_ENTITY.get(), level);
        doctorEntities.put(player.m_20148_(), doctorEntity);
        doctorEntity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
        doctorEntity.m_6593_(Component.m_237113_("doctor"));
        doctorEntity.m_20340_(true);
        doctorEntity.m_21557_(true); // brak ai

        level.m_7967_(doctorEntity);

        // obroc doktora w strone gracza
        double dx = player.m_20185_() - doctorEntity.m_20185_();
        // Turns the doctor back toward the player with the same yaw formula as forceLookAtDoctor.
        double dz = player.m_20189_() - doctorEntity.m_20189_();
        float doctorYaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        doctorEntity.m_146922_(doctorYaw);
        doctorEntity.m_5616_(doctorYaw);
        doctorEntity.m_5618_(doctorYaw);

        // Uses the largest int as duration and amplifier 99, so the effect outlasts the scene.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, Integer.MAX_VALUE, 99));
    }
}
