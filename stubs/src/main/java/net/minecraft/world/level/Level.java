// Stand-in for Minecraft's net.minecraft.world.level.Level: blocks (changes over a generated terrain), entities, time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Level implements LevelAccessor {
    public static final int MIN_Y = -64, MAX_Y = 320; // build limits: MIN_Y <= y < MAX_Y
    public static final int LOADED_RADIUS = 512;

    /** Stand-in: the generated terrain, computed per query. */
    public interface Terrain {
        BlockState get(int x, int y, int z);
    }

    /**
     * Seeded with a fixed value, so every run draws the same numbers; a vanilla Level seeds its
     * random source unpredictably.
     */
    public final RandomSource random = RandomSource.create(12345L);
    private final RegistryAccess registryAccess;
    private final boolean clientSide;
    private final Terrain terrain;
    private final int terrainTop;
    private final Map<Long, BlockState> changes = new HashMap<>();
    private final Map<Long, Integer> changedTop = new HashMap<>(); // highest changed y per column (x, 0, z)
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private long dayTime;
    private boolean raining;
    private Holder<Biome> plains, desert;

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }

    /** {@code terrainTop}: the highest y where the terrain has a non-air block. */
    public Level(RegistryAccess registryAccess, boolean clientSide, Terrain terrain, int terrainTop) {
        this.registryAccess = registryAccess;
        this.clientSide = clientSide;
        this.terrain = terrain;
        this.terrainTop = terrainTop;
    }

    public boolean isClientSide() { return clientSide; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean isRaining() { return raining; }
    public void setRaining(boolean raining) { this.raining = raining; }
    public int getMinBuildHeight() { return MIN_Y; }

    /**
     * Loaded here means within the build limits and a fixed square around the origin; the vanilla
     * check asks whether the chunk holding the position is loaded.
     */
    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= MIN_Y && pos.getY() < MAX_Y
                && Math.abs(pos.getX()) <= LOADED_RADIUS && Math.abs(pos.getZ()) <= LOADED_RADIUS;
    }

    // ---- blocks

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return stateAt(pos.getX(), pos.getY(), pos.getZ());
    }

    private BlockState stateAt(int x, int y, int z) {
        if (y < MIN_Y || y >= MAX_Y) return Blocks.AIR.defaultBlockState();
        BlockState changed = changes.get(key(x, y, z));
        return changed != null ? changed : terrain.get(x, y, z);
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** Sets a block (flags are ignored: there are no neighbour updates or clients); false when nothing changed. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        int x = pos.getX(), y = pos.getY(), z = pos.getZ();
        if (y < MIN_Y || y >= MAX_Y) return false;
        BlockState old = stateAt(x, y, z);
        if (old == state) return false;
        long k = key(x, y, z);
        if (state == terrain.get(x, y, z)) changes.remove(k);
        else changes.put(k, state);
        changedTop.merge(key(x, 0, z), y, Math::max);
        BlockPos at = pos.immutable();
        BlockEntity be = blockEntities.get(at);
        if (!state.getBlock().hasBlockEntity()) blockEntities.remove(at);
        else if (be == null || old.getBlock() != state.getBlock()) blockEntities.put(at, state.getBlock().newBlockEntity(at, state));
        onBlockChanged(at, state);
        return true;
    }

    /** Stand-in hook: ServerLevel keeps its point-of-interest index here. */
    protected void onBlockChanged(BlockPos pos, BlockState state) {
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** The y just above the first block from the top that the heightmap type counts. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Any type other than MOTION_BLOCKING counts the same blocks minus leaves, so
        // WORLD_SURFACE (vanilla: any non-air block) and OCEAN_FLOOR (vanilla: motion-blocking
        // blocks, fluids not counted) give other heights here.
        int top = Math.min(MAX_Y - 1, Math.max(terrainTop, changedTop.getOrDefault(key(x, 0, z), MIN_Y)));
        for (int y = top; y >= MIN_Y; y--) {
            BlockState s = stateAt(x, y, z);
            if ((s.blocksMotion() || !s.getFluidState().isEmpty())
                    && (type == Heightmap.Types.MOTION_BLOCKING || !s.is(BlockTags.LEAVES))) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    /** The fixed world's biomes: desert where x >= 300, plains elsewhere. */
    public Holder<Biome> getBiome(BlockPos pos) {
        if (plains == null) {
            plains = registryAccess.registryOrThrow(Registries.BIOME).getHolder(Biomes.PLAINS).orElseThrow();
            desert = registryAccess.registryOrThrow(Registries.BIOME).getHolder(Biomes.DESERT).orElseThrow();
        }
        return pos.getX() >= 300 ? desert : plains;
    }

    /**
     * Does nothing; the vanilla level plays the sound or sends it to nearby players.
     */
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * Sends nothing and always returns 0; vanilla ServerLevel sends the particles to nearby
     * players and returns how many it sent to.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        return 0;
    }

    // ---- entities

    public boolean addFreshEntity(Entity entity) {
        // Always adds the entity and returns true, even if a listener cancels the join event;
        // vanilla would refuse the entity and return false.
        entities.add(entity);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    /** Stand-in: every entity still in the level, in the order they joined. */
    public List<Entity> allEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    /** Stand-in: takes an entity out of the level at once (a player logging out). */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : entities) {
            if (e.getId() == id && !e.isRemoved()) return e;
        }
        return null;
    }

    public List<? extends Player> players() {
        List<Player> list = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !p.isRemoved()) list.add(p);
        }
        return list;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                list.add(type.cast(e));
            }
        }
        return list;
    }

    /** The nearest non-spectator player within {@code distance} (any distance when negative), or null. */
    @Nullable
    public Player getNearestPlayer(Entity from, double distance) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : players()) {
            double d = p.distanceToSqr(from);
            if (!p.isSpectator() && d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    /**
     * A negative range acts here like its absolute value, while vanilla treats any negative range
     * as unlimited distance.
     */
    public boolean hasNearbyAlivePlayer(double x, double y, double z, double range) {
        Vec3 at = new Vec3(x, y, z);
        for (Player p : players()) {
            if (!p.isSpectator() && p.isAlive() && p.distanceToSqr(at) < range * range) return true;
        }
        return false;
    }

    // ---- ticking

    /** Stand-in: one game tick of the level. */
    public void tick() {
        gameTime++;
        dayTime++;
        runTasks();
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            e.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
        }
        for (Player p : players()) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
        entities.removeIf(Entity::isRemoved);
    }

    /** Stand-in hook: the server's queued tasks, run each tick. */
    protected void runTasks() {
    }
}
