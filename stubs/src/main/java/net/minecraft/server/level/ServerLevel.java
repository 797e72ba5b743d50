// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server's level with its saved data, POIs, structures and players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final PoiManager poiManager = new PoiManager();
    private final StructureManager structureManager = new StructureManager();
    private final ServerChunkCache chunkSource = new ServerChunkCache(new ChunkGenerator());

    /** Stand-in constructor: the level over {@code terrain}; it becomes the server's overworld. */
    public ServerLevel(MinecraftServer server, Terrain terrain, int terrainTop) {
        super(server.registryAccess(), false, terrain, terrainTop);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.registryAccess());
        server.setOverworld(this);
    }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public PoiManager getPoiManager() { return poiManager; }
    public StructureManager structureManager() { return structureManager; }
    public ServerChunkCache getChunkSource() { return chunkSource; }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Returns a new default instance whatever the position, unlike the game, where it depends
        // on the difficulty, the time and the chunk's inhabited time.
        return new DifficultyInstance();
    }

    @Override
    protected void onBlockChanged(BlockPos pos, BlockState state) {
        poiManager.update(pos, state);
    }

    @Override
    protected void runTasks() {
        server.runTasks();
    }

    @Override
    public List<ServerPlayer> players() {
        // Builds a new list on each call by scanning all entities; the game returns the level's
        // own player list.
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (e instanceof ServerPlayer p) list.add(p);
        }
        return list;
    }

    @Nullable
    public Entity getEntity(UUID id) {
        for (Entity e : allEntities()) {
            if (e.getUUID().equals(id)) return e;
        }
        return null;
    }

    /**
     * The nearest position (at the first ring of {@code horizontalStep}-spaced samples that has one, within {@code radius})
     * whose biome matches, tried at heights {@code verticalStep} apart from the start's y; null if none.
     */
    @Nullable
    public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> predicate, BlockPos pos, int radius,
                                                            int horizontalStep, int verticalStep) {
        for (int ring = 0; ring * horizontalStep <= radius; ring++) {
            Pair<BlockPos, Holder<Biome>> best = null;
            double bestSq = Double.MAX_VALUE;
            for (int dx = -ring; dx <= ring; dx++) {
                int stepZ = Math.abs(dx) == ring ? 1 : 2 * ring; // the ring's edge only
                for (int dz = -ring; dz <= ring; dz += Math.max(1, stepZ)) {
                    for (int dy = 0; pos.getY() - dy >= MIN_Y || pos.getY() + dy < MAX_Y; dy += verticalStep) {
                        for (int y : dy == 0 ? new int[] {pos.getY()} : new int[] {pos.getY() + dy, pos.getY() - dy}) {
                            if (y < MIN_Y || y >= MAX_Y) continue;
                            BlockPos at = new BlockPos(pos.getX() + dx * horizontalStep, y, pos.getZ() + dz * horizontalStep);
                            Holder<Biome> biome = getBiome(at);
                            if (predicate.test(biome) && at.distSqr(pos) < bestSq) {
                                bestSq = at.distSqr(pos);
                                best = Pair.of(at, biome);
                            }
                        }
                        if (verticalStep <= 0) break;
                    }
                }
            }
            if (best != null) return best;
        }
        return null;
    }
}
