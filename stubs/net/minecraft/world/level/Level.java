// Stand-in for Minecraft's net.minecraft.world.level.Level: keeps blocks (chunks made on first access by the
// level's generator), entities, day time, sounds played and the spawn point.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.GameLog;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Level implements LevelHeightAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();

    private final ResourceKey<Level> dimension;
    protected int minY = -64;
    protected int height = 384;
    protected ChunkGenerator generator;
    protected long dayTime;
    protected BlockPos spawnPos = new BlockPos(0, 64, 0);
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<String> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    // dimension
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getMinBuildHeight() {
        return minY;
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }

    // The chunk holding x/z, generated through the generator on first access.
    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        long key = ((long) chunkX << 32) | (chunkZ & 0xffffffffL);
        ChunkAccess chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new ChunkAccess(chunkX, chunkZ, this);
            if (generator != null) {
                RandomState random = new RandomState();
                StructureManager structures = new StructureManager();
                CompletableFuture<ChunkAccess> filled =
                        generator.m_213974_(Runnable::run, Blender.empty(), random, structures, chunk);
                chunk = filled.join();
                WorldGenRegion region = new WorldGenRegion(this, chunk);
                // Here carvers run with seed 0 before the surface is built, and no features are
                // placed; the game builds the surface before carving and decorates the chunk
                // afterwards.
                generator.m_213679_(region, 0L, random, new BiomeManager(), structures, chunk, GenerationStep.Carving.AIR);
                generator.m_214194_(region, structures, random, chunk);
            }
            chunks.put(key, chunk);
        }
        return chunk;
    }

    // getBlockState
    public BlockState m_8055_(BlockPos pos) {
        return getChunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4).getBlockState(pos);
    }

    // setBlock: prints the change on the server side.
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < minY || pos.m_123342_() >= minY + height) {
            return false;
        }
        // The flags argument is ignored, so no neighbour updates or client sync follow, unlike the
        // game, where flags such as 3 cause both.
        getChunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_6978_(pos, state, false);
        if (!f_46443_) {
            GameLog.print("[block] " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " "
                    + state.m_60734_().getId());
        }
        return true;
    }

    // destroyBlock: air in its place; nothing drops here.
    public boolean m_46961_(BlockPos pos, boolean drop) {
        if (m_8055_(pos).m_60795_()) {
            return false;
        }
        // No break sound or particles are played either, unlike the game's destroyBlock.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // playSound at the centre of a block
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    // playSound at a point: the server records and prints it.
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        // Client-side calls are dropped here, while the game's client plays the sound for its
        // local player.
        if (f_46443_) {
            return;
        }
        String line = sound.m_11660_() + " at " + String.format("%.1f %.1f %.1f", x, y, z);
        sounds.add(line);
        GameLog.print("[sound] " + line);
    }

    // getDayTime
    public long m_46468_() {
        return dayTime;
    }

    // addFreshEntity: prints the spawn (players arriving are not printed).
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) {
            return false;
        }
        if (entity.m_9236_() != this) {
            entity.setLevel(this);
        }
        entities.add(entity);
        if (entity instanceof Player) {
            return true;
        }
        GameLog.print("[spawn] #" + entity.getId() + " " + typeId(entity) + " at "
                + String.format("%.1f %.1f %.1f", entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        return true;
    }

    // Adds an entity without printing (players joining or changing level).
    public void addEntityQuietly(Entity entity) {
        if (!entities.contains(entity)) {
            if (entity.m_9236_() != this) {
                entity.setLevel(this);
            }
            entities.add(entity);
        }
    }

    // Removes an entity from this level and prints it (players leaving are not printed).
    public void removeEntity(Entity entity) {
        if (entities.remove(entity) && !(entity instanceof Player)) {
            GameLog.print("[remove] #" + entity.getId() + " " + typeId(entity));
        }
    }

    // Removes an entity without printing (players leaving or changing level).
    public void removeEntityQuietly(Entity entity) {
        entities.remove(entity);
    }

    // The live entities (a copy, safe to change the level while walking it).
    public List<Entity> getEntities() {
        List<Entity> live = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.m_213877_()) {
                live.add(entity);
            }
        }
        return live;
    }

    public Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }

    // getEntitiesOfClass
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getEntities()) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    // clip: walks the ray in small steps; the first non-air block is the hit.
    public BlockHitResult m_45547_(ClipContext context) {
        // The context's block and fluid modes are never read, and any non-air block counts as a
        // full cube; the game tests each block's own shape.
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.m_82546_(from);
        double length = delta.length();
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
            if (pos.equals(last)) {
                continue;
            }
            last = pos;
            if (!m_8055_(pos).m_60795_()) {
                return hitOnBlock(from, delta, pos);
            }
        }
        Direction face = faceAgainst(delta);
        return BlockHitResult.miss(to, face, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    // Where the ray enters the unit cube at pos, and through which face.
    private static BlockHitResult hitOnBlock(Vec3 from, Vec3 delta, BlockPos pos) {
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] dir = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
        int[] low = {pos.m_123341_(), pos.m_123342_(), pos.m_123343_()};
        double enter = 0;
        int axis = -1;
        for (int a = 0; a < 3; a++) {
            if (dir[a] == 0) {
                continue;
            }
            double t1 = (low[a] - start[a]) / dir[a];
            double t2 = (low[a] + 1 - start[a]) / dir[a];
            double near = Math.min(t1, t2);
            if (near > enter) {
                enter = near;
                axis = a;
            }
        }
        Vec3 location = from.m_82549_(delta.m_82490_(enter));
        Direction face;
        if (axis == 0) {
            face = dir[0] > 0 ? Direction.WEST : Direction.EAST;
        } else if (axis == 1) {
            face = dir[1] > 0 ? Direction.DOWN : Direction.UP;
        } else if (axis == 2) {
            face = dir[2] > 0 ? Direction.NORTH : Direction.SOUTH;
        } else {
            face = faceAgainst(delta);
        }
        return new BlockHitResult(location, face, pos, axis < 0);
    }

    // The face a ray along delta would meet first: the one opposite its largest component.
    private static Direction faceAgainst(Vec3 delta) {
        double ax = Math.abs(delta.f_82479_);
        double ay = Math.abs(delta.f_82480_);
        double az = Math.abs(delta.f_82481_);
        if (ax >= ay && ax >= az) {
            return delta.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        }
        if (ay >= az) {
            return delta.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        }
        return delta.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    // getHeightmapPos: the position above the top non-air block of the column.
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored and any non-air block counts, while the game's types each
        // skip different blocks, such as leaves or blocks that do not block motion.
        for (int y = minY + height - 1; y >= minY; y--) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) {
                return new BlockPos(pos.m_123341_(), y + 1, pos.m_123343_());
            }
        }
        return new BlockPos(pos.m_123341_(), minY, pos.m_123343_());
    }

    // getSharedSpawnPos
    public BlockPos m_220360_() {
        return spawnPos;
    }

    private static String typeId(Entity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return String.valueOf(id);
    }
}
