/*
 * Holds one player's story progress: a day counter advanced on a random real-time timer, flags for
 * doctor and dimension events, the doctor's answer, and a capped list of recent locations. get
 * finds a player's instance through the PlayerDataProvider capability, or else from a static map.
 * updateDay moves the day forward, and save and load copy every field except the location list to
 * and from a CompoundTag, each under a key spelled like the field.
 */
package com.example.examplemod.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class PlayerSchizophreniaData {
    /**
     * Fallback store that get uses when the player has no capability attached; it is keyed by
     * UUID, so later calls for the same player return the same instance.
     */
    private static final Map<UUID, PlayerSchizophreniaData> playerData = new HashMap<>();
    
    /**
     * Starts at 1; updateDay raises it no higher than 6, while setCurrentDay and load can store
     * any value, such as 11.
     */
    private int currentDay = 1;
    private long lastDayUpdate = 0;
    /**
     * Zero means the timer has not started, and the next updateDay call then starts it instead of
     * counting.
     */
    private long dayStartTime = 0;
    /**
     * Length of the current day in milliseconds; updateDay draws it from 900000 to 1200000.
     */
    private long nextDayDuration = 0;
    private boolean hasAnsweredDoctor = false;
    private String doctorAnswer = "";
    private int postDay7Counter = 0;
    private boolean isInDoctorDimension = false;
    private boolean hasMetYourself = false;
    private boolean isBannedFromExperiment = false;
    private boolean pillsTaken = false;
    private boolean doctorHostile = false;
    private List<String> recentLocations = new ArrayList<>();

    /**
     * orElseGet runs the fallback only when the capability is absent, and computeIfAbsent creates
     * a fresh instance just once per key.
     */
    public static PlayerSchizophreniaData get(Player player) {
        return player.getCapability(PlayerDataProvider.PLAYER_DATA).orElseGet(() -> 
            playerData.computeIfAbsent(player.m_20148_(), k -> new PlayerSchizophreniaData()));
    }

    public void updateDay() {
        // Once setCurrentDay or load has stored a day of 7 or more, the timer stops and this
        // method never changes the day.
        if (currentDay >= 7) return;
        long currentTime = System.currentTimeMillis();
        
        // Each day lasts between 15 and 20 minutes of real time
        if (dayStartTime == 0) {
            dayStartTime = currentTime;
            // nextInt(300001) gives 0 to 300000, so the length runs from 900000 to 1200000 ms
            // inclusive.
            nextDayDuration = 900000 + (new Random().nextInt(300001));
            return;
        }
        
        long timeInCurrentDay = currentTime - dayStartTime;
        // Example: with a start of 1000 and a length of 950000, a call at 951000 sees 950000
        // elapsed, moves one day on and restarts the clock at 951000. A call that comes long
        // overdue still advances just one day.
        if (timeInCurrentDay >= nextDayDuration) {
            currentDay++;
            // Caps automatic advance at 6, so day 6 keeps restarting its timer but never reaches 7
            // here.
            if (currentDay > 6) currentDay = 6;
            
            dayStartTime = currentTime;
            nextDayDuration = 900000 + (new Random().nextInt(300001));
        }
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int day) {
        this.currentDay = day;
    }

    public boolean hasAnsweredDoctor() {
        return hasAnsweredDoctor;
    }

    public void setAnsweredDoctor(boolean answered) {
        this.hasAnsweredDoctor = answered;
    }

    public String getDoctorAnswer() {
        return doctorAnswer;
    }

    public void setDoctorAnswer(String answer) {
        this.doctorAnswer = answer;
    }

    public int getPostDay7Counter() {
        return postDay7Counter;
    }

    public void incrementPostDay7Counter() {
        this.postDay7Counter++;
    }

    public boolean isInDoctorDimension() {
        return isInDoctorDimension;
    }

    public void setInDoctorDimension(boolean inDimension) {
        this.isInDoctorDimension = inDimension;
    }

    public void addRecentLocation(String location) {
        recentLocations.add(location);
        // Keeps only the 10 newest entries; adding an 11th drops the oldest, at index 0.
        if (recentLocations.size() > 10) recentLocations.remove(0);
    }

    public List<String> getRecentLocations() {
        // Returns a copy, so changes made by the caller do not touch the stored list.
        return new ArrayList<>(recentLocations);
    }

    public boolean hasMetYourself() {
        return hasMetYourself;
    }

    public void setMetYourself(boolean met) {
        this.hasMetYourself = met;
    }

    public boolean isBannedFromExperiment() {
        return isBannedFromExperiment;
    }

    public void setBannedFromExperiment(boolean banned) {
        this.isBannedFromExperiment = banned;
    }

    public boolean hasTakenPills() {
        return pillsTaken;
    }

    public void setPillsTaken(boolean taken) {
        this.pillsTaken = taken;
    }

    public boolean isDoctorHostile() {
        return doctorHostile;
    }

    public void setDoctorHostile(boolean hostile) {
        this.doctorHostile = hostile;
    }

    public void setDirty() {
    }

    public CompoundTag save(CompoundTag tag) {
        tag.m_128405_("currentDay", currentDay);
        tag.m_128356_("lastDayUpdate", lastDayUpdate);
        tag.m_128356_("dayStartTime", dayStartTime);
        tag.m_128356_("nextDayDuration", nextDayDuration);
        tag.m_128379_("hasAnsweredDoctor", hasAnsweredDoctor);
        tag.m_128359_("doctorAnswer", doctorAnswer);
        tag.m_128405_("postDay7Counter", postDay7Counter);
        tag.m_128379_("isInDoctorDimension", isInDoctorDimension);
        tag.m_128379_("hasMetYourself", hasMetYourself);
        tag.m_128379_("isBannedFromExperiment", isBannedFromExperiment);
        tag.m_128379_("pillsTaken", pillsTaken);
        tag.m_128379_("doctorHostile", doctorHostile);
        return tag;
    }

    public void load(CompoundTag tag) {
        currentDay = tag.m_128451_("currentDay");
        lastDayUpdate = tag.m_128454_("lastDayUpdate");
        dayStartTime = tag.m_128454_("dayStartTime");
        nextDayDuration = tag.m_128454_("nextDayDuration");
        hasAnsweredDoctor = tag.m_128471_("hasAnsweredDoctor");
        doctorAnswer = tag.m_128461_("doctorAnswer");
        postDay7Counter = tag.m_128451_("postDay7Counter");
        isInDoctorDimension = tag.m_128471_("isInDoctorDimension");
        hasMetYourself = tag.m_128471_("hasMetYourself");
        isBannedFromExperiment = tag.m_128471_("isBannedFromExperiment");
        pillsTaken = tag.m_128471_("pillsTaken");
        doctorHostile = tag.m_128471_("doctorHostile");
    }
}
