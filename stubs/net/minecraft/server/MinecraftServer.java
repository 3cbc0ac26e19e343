// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: the integrated server with the flat overworld,
// the levels defined by data on the class path, players, commands and the server tick.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    private static MinecraftServer current;

    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> saved = new HashMap<>();
    private final Commands commands;
    private boolean halted;

    public MinecraftServer() {
        ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD, DimensionType.OVERWORLD,
                new FlatLevelSource(DimensionType.OVERWORLD.minY()), new BlockPos(0, 64, 0));
        levels.put(Level.OVERWORLD.location().toString(), overworld);
        loadDataLevels();
        commands = new Commands();
        current = this;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    // The last server constructed.
    public static MinecraftServer current() {
        return current;
    }

    // getLevel
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key.location().toString());
    }

    // overworld
    public ServerLevel m_129783_() {
        return levels.get(Level.OVERWORLD.location().toString());
    }

    // halt: the server stops; later ticks do nothing.
    public void m_7570_(boolean waitForServer) {
        // waitForServer is ignored; Minecraft's halt(true) also waits for the server thread to
        // stop.
        halted = true;
        GameLog.print("[server] halted");
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public ServerPlayer login(UUID uuid, String name, int permissionLevel, CompoundTag savedOrNull) {
        ServerLevel overworld = m_129783_();
        ServerPlayer player = new ServerPlayer(this, overworld, uuid, name);
        BlockPos spawn = overworld.m_220360_();
        player.m_6034_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        if (savedOrNull != null) {
            player.load(savedOrNull);
            ServerLevel saved = levels.get(savedOrNull.m_128461_("Dimension"));
            if (saved != null && saved != overworld) {
                player.setLevel(saved);
            }
        }
        player.setPermissionLevel(permissionLevel);
        ((ServerLevel) player.m_9236_()).addNewPlayer(player);
        players.add(player);
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null || client.f_91074_.m_20148_().equals(uuid)) {
            client.connect(this, player);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    // Logs the player out and returns its saved data (with the level it was in, as "Dimension").
    public CompoundTag logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag saved = save(player);
        detach(player);
        return saved;
    }

    // Removes a player (kick): posts the logout event, saves its data as for any player who leaves,
    // leaves the level, disconnects its client.
    public void removePlayer(ServerPlayer player) {
        if (players.contains(player)) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            save(player);
        }
        detach(player);
    }

    // The data saved when the player last left (logout or kick), or null.
    public CompoundTag savedData(UUID uuid) {
        return saved.get(uuid);
    }

    private CompoundTag save(ServerPlayer player) {
        CompoundTag data = player.saveWithoutId(new CompoundTag());
        data.m_128359_("Dimension", player.m_9236_().m_46472_().location().toString());
        saved.put(player.m_20148_(), data);
        return data;
    }

    private void detach(ServerPlayer player) {
        if (player.m_9236_() instanceof ServerLevel level) {
            level.removePlayerImmediately(player);
        }
        players.remove(player);
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ != null && client.f_91074_.m_20148_().equals(player.m_20148_())) {
            client.disconnect();
        }
    }

    // A dead player comes back as a new player object at the overworld spawn.
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerLevel overworld = m_129783_();
        ServerPlayer player = new ServerPlayer(this, overworld, dead.m_20148_(), dead.m_7755_().getString());
        BlockPos spawn = overworld.m_220360_();
        // The dead player's bed or respawn anchor is never used here, unlike Minecraft, which
        // respawns there when one is set; here the spot is always the overworld spawn.
        player.m_6034_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        player.setPermissionLevel(dead.getPermissionLevel());
        if (dead.m_9236_() instanceof ServerLevel level) {
            level.removePlayerImmediately(dead);
        }
        // As in Forge, the removed player's capabilities are invalid when Clone is posted.
        dead.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        overworld.addNewPlayer(player);
        int index = players.indexOf(dead);
        if (index >= 0) {
            players.set(index, player);
        } else {
            players.add(player);
        }
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ != null && client.f_91074_.m_20148_().equals(player.m_20148_())) {
            client.connect(this, player);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public int runCommand(ServerPlayer player, String command) {
        return commands.performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    // One server tick: time in every level, then each player's tick with its events, then every other
    // entity, then the client.
    public void tickServer() {
        if (halted) {
            return;
        }
        for (ServerLevel level : levels.values()) {
            level.tickTime();
        }
        for (ServerPlayer player : List.copyOf(players)) {
            if (!players.contains(player)) {
                continue;
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        for (ServerLevel level : List.copyOf(levels.values())) {
            for (Entity entity : level.getEntities()) {
                if (!(entity instanceof ServerPlayer) && !entity.m_213877_() && entity.m_9236_() == level) {
                    entity.tick();
                }
            }
        }
        Minecraft.m_91087_().tick();
    }

    // Every data/<ns>/dimension/<name>.json on the class path becomes the level <ns>:<name>.
    private void loadDataLevels() {
        Map<String, String> files = readDataFiles();
        for (Map.Entry<String, String> file : files.entrySet()) {
            String[] parts = file.getKey().split("/", 4);
            if (!parts[2].equals("dimension")) {
                continue;
            }
            String name = parts[3].substring(0, parts[3].length() - ".json".length());
            ResourceLocation id = new ResourceLocation(parts[1], name);
            if (levels.containsKey(id.toString())) {
                continue;
            }
            JsonObject json = JsonParser.parseString(file.getValue()).getAsJsonObject();
            DimensionType type = readDimensionType(files, json, file.getKey());
            ChunkGenerator generator = readGenerator(json, file.getKey());
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            levels.put(id.toString(), new ServerLevel(this, key, type, generator, new BlockPos(0, 65, 0)));
        }
    }

    private static DimensionType readDimensionType(Map<String, String> files, JsonObject json, String file) {
        if (!json.has("type")) {
            throw new IllegalStateException(file + ": no dimension type");
        }
        ResourceLocation typeId = new ResourceLocation(json.get("type").getAsString());
        String typeFile = "data/" + typeId.getNamespace() + "/dimension_type/" + typeId.getPath() + ".json";
        String typeJson = files.get(typeFile);
        if (typeJson == null) {
            throw new IllegalStateException(file + ": unknown dimension type " + typeId + " (no " + typeFile + ")");
        }
        JsonObject typeObject = JsonParser.parseString(typeJson).getAsJsonObject();
        // Missing min_y or height default to 0 and 256 here and every other field is ignored;
        // Minecraft's dimension type codec requires all of them.
        int minY = typeObject.has("min_y") ? typeObject.get("min_y").getAsInt() : 0;
        int height = typeObject.has("height") ? typeObject.get("height").getAsInt() : 256;
        return new DimensionType(minY, height);
    }

    private static ChunkGenerator readGenerator(JsonObject json, String file) {
        JsonElement generator = json.get("generator");
        if (generator == null || !generator.isJsonObject() || !generator.getAsJsonObject().has("type")) {
            throw new IllegalStateException(file + ": no generator type");
        }
        ResourceLocation typeId = new ResourceLocation(generator.getAsJsonObject().get("type").getAsString());
        Codec<? extends ChunkGenerator> codec = BuiltInRegistries.CHUNK_GENERATOR.get(typeId);
        if (codec == null) {
            throw new IllegalStateException(file + ": no chunk generator registered as " + typeId);
        }
        return codec.parse(generator).getOrThrow(false, message -> {
            throw new IllegalStateException(file + ": bad generator: " + message);
        });
    }

    // The dimension and dimension type JSON files on the class path, by path.
    private static Map<String, String> readDataFiles() {
        Map<String, String> files = new TreeMap<>();
        ClassLoader loader = MinecraftServer.class.getClassLoader();
        for (String name : ModLoader.listResources(loader, "data/")) {
            String[] parts = name.split("/", 4);
            if (parts.length == 4 && name.endsWith(".json")
                    && (parts[2].equals("dimension") || parts[2].equals("dimension_type"))) {
                try (InputStream in = loader.getResourceAsStream(name)) {
                    files.put(name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + name, e);
                }
            }
        }
        return files;
    }
}
