// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, rotation, motion, flags, removal, dimension change and Forge capabilities of any entity.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.GameLog;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Keeps state in plain fields, builds a new bounding box on each call, gathers Forge capabilities
 * once when constructed, and saves to its own tag layout.
 */
public abstract class Entity implements ICapabilityProvider {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    public int f_19797_;
    private boolean removed;
    private Component customName;
    private boolean customNameVisible;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean invisible;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capsValid = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    public int getId() {
        return id;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    // Position

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos(m_146903_(), m_146904_(), m_146907_());
    }

    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146904_() {
        return (int) Math.floor(y);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_20219_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    // Rotation (degrees; yaw 0 faces +Z, pitch positive looks down)

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20192_() {
        return type.getHeight() * 0.85F;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + m_20192_(), z);
    }

    public Direction m_6350_() {
        int quarter = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return switch (quarter) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    // Motion

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
    }

    public AABB m_20191_() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** One tick: the tick count goes up, the entity moves by its motion, then the motion decays. */
    public void tick() {
        f_19797_++;
        // The entity moves by its motion, which then decays by 0.91 on each axis with no gravity
        // or collision, unlike the game, whose base Entity.tick neither moves the entity nor
        // applies this fixed decay.
        if (deltaMovement.f_82479_ != 0 || deltaMovement.f_82480_ != 0 || deltaMovement.f_82481_ != 0) {
            m_6034_(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
            deltaMovement = new Vec3(deltaMovement.f_82479_ * 0.91, deltaMovement.f_82480_ * 0.91,
                    deltaMovement.f_82481_ * 0.91);
        }
    }

    // Removal and life

    public void m_146870_() {
        if (!removed) {
            removed = true;
            if (level != null) {
                level.removeEntity(this);
            }
        }
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    // Names and flags

    public Component m_7755_() {
        if (customName != null) {
            return customName;
        }
        // Without a custom name this gives the literal id path, where the game gives the type's
        // translated name.
        ResourceLocation key = EntityType.getKey(type);
        return Component.m_237113_(key == null ? "entity" : key.getPath());
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    // getCustomName
    public Component m_7770_() {
        return customName;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    // isCustomNameVisible
    public boolean m_20151_() {
        return customNameVisible;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // isNoGravity
    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isInvisible() {
        return invisible;
    }

    /** A system message to this entity; only server players show it. */
    public void m_213846_(Component message) {
    }

    public DamageSources m_269291_() {
        // A new DamageSources on each call, where the game returns the level's shared one.
        return new DamageSources();
    }

    /** Drops one of the item at the entity's feet, straight into the level. */
    public ItemEntity m_19998_(ItemLike item) {
        ItemStack stack = new ItemStack(item);
        if (stack.m_41619_() || level == null || level.f_46443_) {
            return null;
        }
        // Unlike the game, no pickup delay is set on the dropped item.
        ItemEntity drop = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(drop);
        return drop;
    }

    // Dimension change (Forge)

    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        // Moves this same object and returns it, with no travel event; the game makes a copy in
        // the destination, removes the original and returns the copy.
        PortalInfo info = teleporter.getPortalInfo(this, destination,
                dest -> new PortalInfo(m_20182_(), deltaMovement, yRot, xRot));
        if (info == null) {
            return null;
        }
        leaveLevelForDimensionChange();
        level = destination;
        m_20219_(info.pos);
        deltaMovement = info.speed;
        yRot = info.yRot;
        xRot = info.xRot;
        GameLog.print("[dimension] " + destination.m_46472_().location());
        joinLevelAfterDimensionChange(destination);
        return this;
    }

    protected void leaveLevelForDimensionChange() {
        if (level != null) {
            level.removeEntity(this);
        }
    }

    protected void joinLevelAfterDimensionChange(ServerLevel destination) {
        destination.m_7967_(this);
    }

    // Capabilities (Forge)

    // A removed entity's capabilities are invalid (empty) until revived, as Forge does.
    public void invalidateCaps() {
        capsValid = false;
    }

    public void reviveCaps() {
        capsValid = true;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
            if (e.getValue() instanceof ICapabilitySerializable serializable) {
                tag.m_128365_(e.getKey().toString(), (Tag) serializable.serializeNBT());
            }
        }
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeCaps(CompoundTag tag) {
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
            String key = e.getKey().toString();
            if (e.getValue() instanceof ICapabilitySerializable serializable && tag.contains(key)) {
                serializable.deserializeNBT(tag.get(key));
            }
        }
    }

    // Saving

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // These keys differ from the game, which writes position as a Pos list and rotation as a
        // Rotation list, and stores CustomName as JSON text.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
        if (customName != null) {
            tag.m_128359_("CustomName", customName.getString());
        }
        tag.m_128365_("ForgeCaps", serializeCaps());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_6034_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        yRot = tag.getFloat("YRot");
        xRot = tag.getFloat("XRot");
        if (tag.contains("CustomName")) {
            customName = Component.m_237113_(tag.m_128461_("CustomName"));
        }
        if (tag.contains("ForgeCaps")) {
            deserializeCaps(tag.getCompound("ForgeCaps"));
        }
        m_7378_(tag);
    }

    // addAdditionalSaveData: a subclass's own fields
    protected void m_7380_(CompoundTag tag) {
    }

    // readAdditionalSaveData
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + " " + EntityType.getKey(type)
                + String.format(" at %.1f %.1f %.1f", x, y, z);
    }
}
