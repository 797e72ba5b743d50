// Stand-in for Minecraft's net.minecraft.world.entity.Entity: an entity's position, size, names, persistent data and attachments.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    /**
     * The UUID and the random source both derive from the id, so each run repeats them; the game
     * gives each entity an unseeded random and a UUID drawn from it.
     */
    private UUID uuid = new UUID(0x5EEDL, id);
    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random = RandomSource.create(id);
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();
    private double x, y, z;
    private float yRot;
    @Nullable
    private Component customName;
    private boolean customNameVisible;
    private boolean shiftKeyDown;
    private boolean removed;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public void tick() {
        tickCount++;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public RandomSource getRandom() { return random; }
    public CompoundTag getPersistentData() { return persistentData; }

    // ---- position and size

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public int getBlockY() { return blockPosition().getY(); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * xRot is ignored, where the game also stores the pitch.
     */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x(), pos.y(), pos.z()); }

    /** Babies are half size. */
    protected float sizeScale() { return 1f; }
    public float getBbWidth() { return type.getWidth() * sizeScale(); }
    public float getBbHeight() { return type.getHeight() * sizeScale(); }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    // ---- names

    @Nullable
    public Component getCustomName() { return customName; }
    public void setCustomName(@Nullable Component name) { customName = name; }
    public boolean hasCustomName() { return customName != null; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }

    /**
     * Returns the name unchanged, without the team formatting and hover text the game adds.
     */
    public Component getDisplayName() { return getName(); }

    // ---- state

    public boolean isSpectator() { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }

    /** Marks the entity removed; the level skips it from now on and drops it at the end of its tick. */
    public void discard() { removed = true; }

    // ---- data attachments

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    public <T> void setData(AttachmentType<T> type, T value) { attachments.put(type, value); }
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }
}
