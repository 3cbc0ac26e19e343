// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a level of the server with its generator,
// day time and weather (prints "[weather] <level> clear|rain|thunder" when it changes).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.GameLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionType dimensionType;
    private int clearTime;
    private int rainTime;
    private boolean raining;
    private boolean thundering;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type,
            ChunkGenerator generator, BlockPos spawn) {
        super(dimension, false);
        this.server = server;
        this.dimensionType = type;
        this.minY = type.minY();
        this.height = type.height();
        this.generator = generator;
        this.spawnPos = spawn;
    }

    // setDayTime
    public void m_8615_(long time) {
        this.dayTime = time;
    }

    // setWeatherParameters
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // The thunder timer is not kept here; Minecraft sets both the rain time and the thunder
        // time to weatherTime.
        this.clearTime = clearTime;
        this.rainTime = weatherTime;
        setWeather(raining, thundering);
    }

    // getAllEntities (a copy)
    public List<Entity> m_8583_() {
        return getEntities();
    }

    // One tick of time: day time +1, weather timers count down (rain stops when its time runs out).
    public void tickTime() {
        // Day time always advances and rain never starts by itself here; Minecraft advances day
        // time only under the doDaylightCycle rule and starts rain and thunder at random.
        dayTime++;
        if (clearTime > 0) {
            clearTime--;
        } else if (rainTime > 0) {
            rainTime--;
            if (rainTime == 0) {
                setWeather(false, false);
            }
        }
    }

    private void setWeather(boolean raining, boolean thundering) {
        String before = weather();
        this.raining = raining;
        this.thundering = thundering;
        if (!weather().equals(before)) {
            GameLog.print("[weather] " + m_46472_().location() + " " + weather());
        }
    }

    public String weather() {
        return thundering ? "thunder" : raining ? "rain" : "clear";
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void addNewPlayer(ServerPlayer player) {
        addEntityQuietly(player);
    }

    public void removePlayerImmediately(ServerPlayer player) {
        removeEntityQuietly(player);
    }

    @Override
    public String toString() {
        return "ServerLevel[" + m_46472_().location() + "]";
    }
}
