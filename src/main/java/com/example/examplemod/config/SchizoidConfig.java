/*
 * Declares the mod's Forge configuration: one static builder defines each option, with its default
 * and any allowed range, inside named sections, and the static initializer then builds them all
 * into SPEC. The options fall into general switches and timing, then per-day groups for days 1, 2,
 * 3, 4 and 7, and a group for after day 7. The public value fields are the handles other code
 * reads, and SPEC is the object to register with Forge.
 */
package com.example.examplemod.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class SchizoidConfig {
    /**
     * Public and static because the static block below fills it in order; each push and pop pair
     * becomes one section in the config file.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only at the end of the static block, after every value is defined, since a
     * definition made after build would not be part of the spec.
     */
    public static final ForgeConfigSpec SPEC;
    
    // Общие настройки
    public static final ForgeConfigSpec.BooleanValue ENABLE_MOD;
    public static final ForgeConfigSpec.BooleanValue ENABLE_WORLD_DELETION;
    public static final ForgeConfigSpec.BooleanValue ENABLE_GAME_CRASH;
    
    // Настройки частоты событий
    public static final ForgeConfigSpec.DoubleValue EVENT_FREQUENCY_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue MIN_TICK_BETWEEN_EVENTS;
    
    // Настройки для дней
    public static final ForgeConfigSpec.BooleanValue DAY1_ENABLE;
    public static final ForgeConfigSpec.DoubleValue DAY1_PHANTOM_CHANCE;
    public static final ForgeConfigSpec.DoubleValue DAY1_SOUND_CHANCE;
    
    public static final ForgeConfigSpec.BooleanValue DAY2_ENABLE;
    public static final ForgeConfigSpec.DoubleValue DAY2_ENTITY_CHANCE;
    public static final ForgeConfigSpec.DoubleValue DAY2_DROP_CHANGE_CHANCE;
    
    public static final ForgeConfigSpec.BooleanValue DAY3_ENABLE;
    public static final ForgeConfigSpec.DoubleValue DAY3_TELEPORT_CHANCE;
    public static final ForgeConfigSpec.BooleanValue DAY3_DOOR_LOCK;
    
    public static final ForgeConfigSpec.BooleanValue DAY4_ENABLE;
    public static final ForgeConfigSpec.BooleanValue DAY4_STOP_EVENT;
    
    public static final ForgeConfigSpec.BooleanValue DAY7_ENABLE;
    public static final ForgeConfigSpec.BooleanValue DAY7_DOCTOR_SCENE;
    
    public static final ForgeConfigSpec.BooleanValue POST_DAY7_ENABLE;
    public static final ForgeConfigSpec.DoubleValue YOU_ENTITY_DAMAGE_MULTIPLIER;
    
    static {
        // Every push here is closed by a pop before the next section opens; a missing pop would
        // nest the following options inside this section.
        BUILDER.push("General Settings");
        
        ENABLE_MOD = BUILDER
                .comment("Enable or disable the entire mod")
                .define("enableMod", true);
                
        ENABLE_WORLD_DELETION = BUILDER
                .comment("Enable world deletion on 'no' answer or death after day 7")
                .define("enableWorldDeletion", true);
                
        ENABLE_GAME_CRASH = BUILDER
                .comment("Enable game crash after world deletion")
                .define("enableGameCrash", true);
                
        // A ranged value: Forge checks the file against 0.1 to 10.0 and falls back to the default
        // 1.0 when the stored value is outside that range.
        EVENT_FREQUENCY_MULTIPLIER = BUILDER
                .comment("Multiplier for event frequency (1.0 = normal, 2.0 = twice as often)")
                .defineInRange("eventFrequencyMultiplier", 1.0, 0.1, 10.0);
                
        // The default of 100 ticks is 5 seconds at 20 ticks per second; the range allows 20 to
        // 6000 ticks, that is 1 second to 5 minutes.
        MIN_TICK_BETWEEN_EVENTS = BUILDER
                .comment("Minimum ticks between events (20 ticks = 1 second)")
                .defineInRange("minTickBetweenEvents", 100, 20, 6000);
                
        BUILDER.pop();
        
        BUILDER.push("Day 1 Settings");
        
        DAY1_ENABLE = BUILDER
                .comment("Enable Day 1 events")
                .define("day1Enable", true);
                
        // Chances are fractions from 0.0 to 1.0, so the default 0.15 means 15 percent, and the
        // 0.10 below means 10 percent.
        DAY1_PHANTOM_CHANCE = BUILDER
                .comment("Chance for phantom objects to spawn")
                .defineInRange("day1PhantomChance", 0.15, 0.0, 1.0);
                
        DAY1_SOUND_CHANCE = BUILDER
                .comment("Chance for hallucination sounds")
                .defineInRange("day1SoundChance", 0.10, 0.0, 1.0);
                
        BUILDER.pop();
        
        BUILDER.push("Day 2 Settings");
        
        DAY2_ENABLE = BUILDER
                .comment("Enable Day 2 events")
                .define("day2Enable", true);
                
        // Day 2 defaults are higher than day 1's: 0.30 for the entity and 0.40 for drop changes,
        // both held to 0.0 through 1.0.
        DAY2_ENTITY_CHANCE = BUILDER
                .comment("Chance for unknown entity to spawn")
                .defineInRange("day2EntityChance", 0.30, 0.0, 1.0);
                
        DAY2_DROP_CHANGE_CHANCE = BUILDER
                .comment("Chance for mob drops to change")
                .defineInRange("day2DropChangeChance", 0.40, 0.0, 1.0);
                
        BUILDER.pop();
        
        BUILDER.push("Day 3 Settings");
        
        DAY3_ENABLE = BUILDER
                .comment("Enable Day 3 events")
                .define("day3Enable", true);
                
        DAY3_TELEPORT_CHANCE = BUILDER
                .comment("Chance for entity teleportation")
                .defineInRange("day3TeleportChance", 0.15, 0.0, 1.0);
                
        // Unlike the chance values, door locking is a plain on/off switch with no range.
        DAY3_DOOR_LOCK = BUILDER
                .comment("Enable door locking at night")
                .define("day3DoorLock", true);
                
        BUILDER.pop();
        
        BUILDER.push("Day 4 Settings");
        
        DAY4_ENABLE = BUILDER
                .comment("Enable Day 4 events")
                .define("day4Enable", true);
                
        DAY4_STOP_EVENT = BUILDER
                .comment("Enable the entity stop event")
                .define("day4StopEvent", true);
                
        BUILDER.pop();
        
        BUILDER.push("Day 7 Settings");
        
        DAY7_ENABLE = BUILDER
                .comment("Enable Day 7 events")
                .define("day7Enable", true);
                
        DAY7_DOCTOR_SCENE = BUILDER
                .comment("Enable doctor scene")
                .define("day7DoctorScene", true);
                
        BUILDER.pop();
        
        BUILDER.push("Post Day 7 Settings");
        
        POST_DAY7_ENABLE = BUILDER
                .comment("Enable events after day 7")
                .define("postDay7Enable", true);
                
        // Shares the 0.1 to 10.0 range of the frequency multiplier, so damage can be scaled
        // anywhere from a tenth to ten times.
        YOU_ENTITY_DAMAGE_MULTIPLIER = BUILDER
                .comment("Damage multiplier for 'you' entity")
                .defineInRange("youEntityDamageMultiplier", 1.0, 0.1, 10.0);
                
        BUILDER.pop();
        
        // Runs after the last pop so that every section is closed when the spec is built.
        SPEC = BUILDER.build();
    }
}
