package com.welnonia.villagereborn.build;

import com.welnonia.villagereborn.village.PillagerAttacks;
import com.welnonia.villagereborn.village.Village;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Finds a reserved building that has been crowded in by other houses, queues its demolition,
 * and puts its upgrade back at the front of the pending list.
 */
public final class Relocator {

    public static final String PREFIX = "relocate:";

    private Relocator() {}

    /** @return true when a building was queued for demolition and re-queued as an upgrade. */
    public static boolean relocateOne(ServerLevel level, Village village) {
        for (int i = 0; i < village.reserved.size(); i++) {
            String id = village.reservedIds.get(i);
            // An empty id marks a reservation with no upgrade behind it.
            if (id.isEmpty() || id.startsWith("ruin:") || id.equals("fishing_dock")) {
                continue; // ruins and the dock are never relocated
            }
            BoundingBox box = village.reserved.get(i);
            // Both corners of the 7-block ring around the box must be loaded before it is scanned.
            if (!level.isLoaded(new BlockPos(box.minX() - SiteFinder.SPACING, 64, box.minZ() - SiteFinder.SPACING))
                    || !level.isLoaded(new BlockPos(box.maxX() + SiteFinder.SPACING, 64, box.maxZ() + SiteFinder.SPACING))
                    || !crowded(level, village, box, i)) {
                continue;
            }
            village.build = demolish(level, box, id);
            // reserved and reservedIds are parallel lists and must be removed at the same index.
            village.reserved.remove(i);
            village.reservedIds.remove(i);
            village.doneUpgrades.remove(id);
            String facility = PillagerAttacks.FACILITY_OF.get(id);
            if (facility != null) {
                village.facilities.remove(facility);
            }
            // Re-queue the upgrade first in line.
            village.pendingUpgrades.add(0, id);
            return true;
        }
        return false;
    }

    /** True when a home POI or a house-like surface block at or above the building's floor
     *  lies in the 7-block ring around the box, outside other reserved footprints (and, for
     *  surface blocks, away from the wall line). */
    private static boolean crowded(ServerLevel level, Village village, BoundingBox box, int self) {
        int m = SiteFinder.SPACING;
        // The floor sits five above the box bottom, leaving room for the foundation layers below
        // the box.
        int floor = box.minY() + 5;
        BlockPos mid = box.getCenter();
        // The search radius reaches past the box corners plus the ring. The filter keeps only
        // homes within the ring and outside the box itself.
        boolean bed = level.getPoiManager().findAll(h -> h.is(PoiTypes.HOME), pos -> true,
                        mid, Math.max(box.getXSpan(), box.getZSpan()) / 2 + m + 2,
                        PoiManager.Occupancy.ANY)
                .anyMatch(pos -> pos.getX() >= box.minX() - m && pos.getX() <= box.maxX() + m
                        && pos.getZ() >= box.minZ() - m && pos.getZ() <= box.maxZ() + m
                        && (pos.getX() < box.minX() || pos.getX() > box.maxX()
                            || pos.getZ() < box.minZ() || pos.getZ() > box.maxZ())
                        && !insideOther(village, pos.getX(), pos.getZ(), self));
        if (bed) {
            return true;
        }
        for (int x = box.minX() - m; x <= box.maxX() + m; x++) {
            for (int z = box.minZ() - m; z <= box.maxZ() + m; z++) {
                if (x >= box.minX() && x <= box.maxX() && z >= box.minZ() && z <= box.maxZ()) {
                    continue;
                }
                // Skip columns on or near the village wall.
                double dx = x - village.center.getX();
                double dz = z - village.center.getZ();
                if (village.wallRadius > 0 && Math.sqrt(dx * dx + dz * dz) >= village.wallRadius - 2) {
                    continue;
                }
                // Columns inside another reserved footprint belong to that building.
                if (insideOther(village, x, z, self)) {
                    continue;
                }
                int h = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                // Only blocks at or above this building's floor count, so lower terrain or roofs
                // below are ignored.
                if (h - 1 >= floor) {
                    BlockState top = level.getBlockState(new BlockPos(x, h - 1, z));
                    if (isHouseBlock(top)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean insideOther(Village village, int x, int z, int self) {
        for (int i = 0; i < village.reserved.size(); i++) {
            // The box being tested is skipped so its own footprint does not count as another
            // building.
            if (i == self) {
                continue;
            }
            BoundingBox b = village.reserved.get(i);
            if (x >= b.minX() && x <= b.maxX() && z >= b.minZ() && z <= b.maxZ()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isHouseBlock(BlockState s) {
        return s.is(BlockTags.PLANKS) || s.is(BlockTags.STAIRS) || s.is(BlockTags.SLABS)
                || s.is(BlockTags.WOOL) || s.is(Blocks.COBBLESTONE) || s.is(Blocks.MOSSY_COBBLESTONE)
                || s.is(Blocks.STONE_BRICKS) || s.is(Blocks.GLASS) || s.is(Blocks.GLASS_PANE)
                || s.is(Blocks.BRICKS) || s.is(Blocks.CUT_SANDSTONE) || s.is(Blocks.SMOOTH_SANDSTONE)
                || s.is(BlockTags.TERRACOTTA) || s.is(Blocks.PACKED_MUD) || s.is(Blocks.MUD_BRICKS)
                || s.is(Blocks.WHITE_TERRACOTTA)
                || s.is(BlockTags.LOGS) && s.getBlock().getDescriptionId().contains("stripped");
    }

    /** Clears every non-air block in the footprint from two above the box down to the floor,
     *  laying grass at floor level, and replaces ladders and torches below the floor with stone. */
    private static BuildJob demolish(ServerLevel level, BoundingBox box, String id) {
        List<BuildJob.Entry> entries = new ArrayList<>();
        int floor = box.minY() + 5;
        BlockState air = Blocks.AIR.defaultBlockState();
        // Scanning runs top-down so upper blocks are removed before those that hold them up; air
        // is skipped to keep the job short.
        for (int y = box.maxY() + 2; y >= floor; y--) {
            for (int x = box.minX(); x <= box.maxX(); x++) {
                for (int z = box.minZ(); z <= box.maxZ(); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    if (level.getBlockState(p).isAir()) {
                        continue;
                    }
                    entries.add(new BuildJob.Entry(p,
                            y == floor ? Blocks.GRASS_BLOCK.defaultBlockState() : air, false));
                }
            }
        }
        // Seal leftover ladders and torches below the floor.
        for (int y = floor - 1; y >= floor - 17; y--) {
            for (int x = box.minX(); x <= box.maxX(); x++) {
                for (int z = box.minZ(); z <= box.maxZ(); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    BlockState s = level.getBlockState(p);
                    if (s.is(Blocks.LADDER) || s.is(Blocks.TORCH)) {
                        entries.add(new BuildJob.Entry(p, Blocks.STONE.defaultBlockState(), false));
                    }
                }
            }
        }
        // The prefix marks this job as a demolition, not a normal upgrade build.
        return new BuildJob(PREFIX + id, entries, new HashMap<>());
    }
}
