package com.welnonia.villagereborn.build;

import com.welnonia.villagereborn.village.Village;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * All the "whole village" builds: the rings (wooden fence -> stone wall), the gatehouses and the path lanterns. The perimeter is a fixed
 * radius around the village centre, large enough to take in the homes and reserved structures around it.
 */
public final class RingBuilder {

    /** The wall may never stand more than this far out. */
    public static final int MAX_RADIUS = 110;

    private RingBuilder() {}

    /**
     * Radius that takes in every home within 80 blocks and every corner of every reserved structure, plus a margin of 6, clamped to
     * 24..64, and never less than {@link #enclosingRadius}, which the ticker holds the wall to, so a new ring is not outgrown at once.
     */
    public static int computeRadius(ServerLevel level, Village village) {
        BlockPos c = village.center;
        double max = 20.0;
        // Homes are looked up within 80 blocks of the centre; one farther out has no effect on the
        // radius.
        List<BlockPos> homes = level.getPoiManager().findAll(h -> h.is(PoiTypes.HOME), p -> true, c, 80,
                PoiManager.Occupancy.ANY).toList();
        // Only the horizontal distance counts; the home's height is ignored.
        for (BlockPos p : homes) max = Math.max(max, Math.sqrt(sq(p.getX() - c.getX()) + sq(p.getZ() - c.getZ())));
        for (BoundingBox b : village.reserved) {
            for (int[] corner : new int[][] {{b.minX(), b.minZ()}, {b.maxX(), b.minZ()}, {b.minX(), b.maxZ()}, {b.maxX(), b.maxZ()}}) {
                max = Math.max(max, Math.sqrt(sq(corner[0] - c.getX()) + sq(corner[1] - c.getZ())));
            }
        }
        // The raw maximum starts at 20, so a village with no homes and no reserved structures gets
        // 20 + 6 = 26; a farthest home at 61.2 gives ceil 62 + 6 = 68, clamped to 64, and a farthest
        // reserved corner there gives the enclosing 62 + 8 = 70.
        return Math.max(enclosingRadius(village), (int) Math.min(64, Math.max(24, Math.ceil(max) + 6)));
    }

    /**
     * Radius a ring needs to enclose the corners of every reserved structure, fishing docks excepted, with the site spacing and one
     * block to spare.
     */
    public static int enclosingRadius(Village village) {
        BlockPos c = village.center;
        double max = 0;
        // Indexes into reserved and reservedIds together, so the two lists must stay the same
        // length and in the same order.
        for (int i = 0; i < village.reserved.size(); i++) {
            String id = village.reservedIds.get(i);
            if (id.endsWith("fishing_dock")) continue;
            BoundingBox b = village.reserved.get(i);
            for (int[] corner : new int[][] {{b.minX(), b.minZ()}, {b.maxX(), b.minZ()}, {b.minX(), b.maxZ()}, {b.maxX(), b.maxZ()}}) {
                max = Math.max(max, Math.sqrt(sq(corner[0] - c.getX()) + sq(corner[1] - c.getZ())));
            }
        }
        // SPACING and the spare block add 8: a farthest corner at 40.3 gives 41 + 8 = 49. With
        // nothing reserved, or only fishing docks, the result is 8.
        return (int) Math.ceil(max) + SiteFinder.SPACING + 1;
    }

    private static double sq(double d) {
        return d * d;
    }

    /** True once a wooden fence or stone wall has been built around the village. */
    public static boolean wallBuilt(Village village) {
        // A radius alone isn't enough; a ring upgrade must also be recorded as done.
        return village.wallRadius > 0 && (village.doneUpgrades.contains("wooden_fence") || village.doneUpgrades.contains("stone_wall"));
    }

    /**
     * Move a built ring out to {@code newRadius} (capped at {@link #MAX_RADIUS}). Returns the removal of the old ring and gatehouse
     * blocks followed by the new ring and, if they were built, the new gatehouses.
     */
    public static BuildJob expand(ServerLevel level, Village village, int newRadius) {
        List<BuildJob.Entry> entries = new ArrayList<>();
        BlockState air = Blocks.AIR.defaultBlockState();
        // The old ring is walked at the old radius, so this must run before wallRadius is changed
        // below.
        for (BlockPos col : ringColumns(village.center, village.wallRadius)) {
            int ground = surface(level, col.getX(), col.getZ());
            for (int y = ground + 5; y >= ground; y--) { // covers the tallest ring column, lantern included
                BlockPos p = new BlockPos(col.getX(), y, col.getZ());
                if (isRingBlock(level.getBlockState(p))) entries.add(new BuildJob.Entry(p, air, false));
            }
        }
        // Tear down the old gatehouses too.
        // (They'll be rebuilt: "fortified_gates" is still done and its gaps are replanned at the wider radius.)
        for (long[] group : village.gateGroups) {
            for (long packed : group) {
                BlockPos col = BlockPos.of(packed);
                int ground = surface(level, col.getX(), col.getZ());
                // The scan runs from 2 below to 8 above the surface because gate posts can reach
                // down to a gate base below their own ground and up to base + 6 with the lantern.
                for (int y = ground + 8; y >= ground - 2; y--) {
                    BlockPos p = new BlockPos(col.getX(), y, col.getZ());
                    BlockState s = level.getBlockState(p);
                    if (s.is(Blocks.CHISELED_STONE_BRICKS) || s.is(Blocks.STONE_BRICKS) || s.is(Blocks.LANTERN)) {
                        entries.add(new BuildJob.Entry(p, air, false));
                    }
                }
            }
        }
        // Capture before the gaps are replanned around the wider circle.
        boolean stone = village.doneUpgrades.contains("stone_wall");
        boolean gates = village.doneUpgrades.contains("fortified_gates");
        // The gate groups must be cleared here, or planRing keeps the old gaps because it only
        // replans when the list is empty.
        village.wallRadius = Math.min(MAX_RADIUS, newRadius);
        village.gateGroups.clear();
        // The empty id means this ring isn't recorded as its own upgrade; the whole result is
        // reported as "wall_expansion". Removals come first in the list, so they are applied
        // before the new blocks go in.
        entries.addAll(ring(level, village, "", stone).entries);
        if (gates) entries.addAll(gatehouses(level, village).entries);
        return new BuildJob("wall_expansion", entries, new HashMap<>());
    }

    /**
     * Ring columns in perimeter order. Where the angle steps diagonally, one face-neighbour is added too: a diagonal wall has holes
     * a mob can step straight through.
     */
    public static List<BlockPos> ringColumns(BlockPos center, int radius) {
        Set<BlockPos> ordered = new LinkedHashSet<>();
        BlockPos prev = null;
        // About four samples per block of circumference, so neighbouring samples step at most one
        // block; radius 24 gives 603 steps. The loop runs to i == steps so it comes back to angle
        // 0, and the set drops the repeat.
        int steps = (int) (2 * Math.PI * radius * 4);
        for (int i = 0; i <= steps; i++) {
            double a = 2 * Math.PI * i / steps;
            BlockPos p = new BlockPos(
                    center.getX() + (int) Math.round(Math.cos(a) * radius),
                    0,
                    center.getZ() + (int) Math.round(Math.sin(a) * radius));
            // When both X and Z change, the two columns touch only at a corner. The added column
            // shares X with the new point and Z with the previous one, so every pair of neighbours
            // shares a face.
            if (prev != null && p.getX() != prev.getX() && p.getZ() != prev.getZ()) {
                ordered.add(new BlockPos(p.getX(), 0, prev.getZ())); // the face-neighbour around the corner
            }
            ordered.add(p);
            prev = p;
        }
        return new ArrayList<>(ordered);
    }

    /** Ground level where the wall stands: below any ring blocks or gate posts already standing in the column, so a rebuilt wall
     * doesn't sit on top of the old one and a torn-down post goes whole. */
    private static int surface(ServerLevel level, int x, int z) {
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(x, y - 1, z);
        // The walk stops one above the minimum build height, so a column made entirely of ring
        // blocks can't run below the world.
        while (y > level.getMinBuildHeight() + 1
                && (isRingBlock(level.getBlockState(p)) || level.getBlockState(p).is(Blocks.CHISELED_STONE_BRICKS))) {
            y -= 1;
            p.setY(y - 1);
        }
        return y;
    }

    private static boolean isRingBlock(BlockState s) {
        return s.is(Blocks.OAK_FENCE) || s.is(Blocks.STONE_BRICKS) || s.is(Blocks.STONE_BRICK_SLAB)
                || s.is(Blocks.TORCH) || s.is(Blocks.LANTERN) || s.is(Blocks.MOSSY_STONE_BRICKS);
    }

    // -- the gaps --

    /**
     * Decide where the gates go: wherever a dirt path meets the ring, or a small south gate when no path does. Gaps are runs of
     * consecutive path columns; each group holds the gap columns with the solid column on either side.
     */
    public static void planRing(ServerLevel level, Village village) {
        // A village whose ring has been planned keeps its gaps; a radius of 0 or less means no
        // ring exists yet, so one is computed first.
        if (village.wallRadius > 0 && !village.gateGroups.isEmpty()) return; // already planned
        if (village.wallRadius <= 0) village.wallRadius = computeRadius(level, village);
        List<BlockPos> ring = ringColumns(village.center, village.wallRadius);
        int n = ring.size();
        boolean[] gap = new boolean[n];
        boolean any = false;
        for (int i = 0; i < n; i++) {
            BlockPos col = ring.get(i);
            int y = surface(level, col.getX(), col.getZ());
            // The block below the surface is the walking surface; a dirt path there marks a gap
            // column.
            if (level.getBlockState(new BlockPos(col.getX(), y - 1, col.getZ())).is(Blocks.DIRT_PATH)) {
                gap[i] = true;
                any = true;
            }
        }
        if (!any) { // no roads at all: still break a small gate facing south
            int south = 0;
            for (int i = 0; i < n; i++) {
                // Picks the column with the greatest Z, which is south; ties keep the first one
                // found.
                if (ring.get(i).getZ() > ring.get(south).getZ()) south = i;
            }
            // floorMod wraps the three-column gate around the end of the list when the south
            // column is first or last.
            for (int d = -1; d <= 1; d++) gap[Math.floorMod(south + d, n)] = true;
        }
        int start;
        // Starting from a solid column means no gap run is split across the end and start of the
        // list; the loop then runs n times and ends back on start, which closes the last run.
        for (start = 0; start < n && gap[start]; start++) {
        } // skip a gap run that wraps the seam
        if (start == n) return; // the path goes all the way round; leave the ring unbroken
        List<Integer> run = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            int i = (start + k) % n;
            if (gap[i]) {
                run.add(i);
            } else if (!run.isEmpty()) {
                // Each group is [solid before, gap columns..., solid after], so the first and last
                // entries are always the gate posts and never gap columns.
                long[] group = new long[run.size() + 2];
                group[0] = ring.get(Math.floorMod(run.get(0) - 1, n)).asLong();
                for (int j = 0; j < run.size(); j++) group[j + 1] = ring.get(run.get(j)).asLong();
                group[group.length - 1] = ring.get(i).asLong();
                village.gateGroups.add(group);
                run.clear();
            }
        }
    }

    private static Set<Long> gapColumns(Village village) {
        Set<Long> set = new HashSet<>();
        for (long[] g : village.gateGroups) {
            // Only the inner entries are gaps; the posts at each end remain wall columns.
            for (int j = 1; j < g.length - 1; j++) set.add(g[j]);
        }
        return set;
    }

    // -- the rings --

    public static BuildJob woodenFence(ServerLevel level, Village village) {
        return ring(level, village, "wooden_fence", false);
    }

    public static BuildJob stoneWall(ServerLevel level, Village village) {
        return ring(level, village, "stone_wall", true);
    }

    /**
     * Fence: a post per column with a torch every twelfth. Stone: three stone bricks, then a full brick cap on every second column
     * (with a lantern on every sixteenth) and a bottom slab on the others. Gap columns are left open; so are columns whose ground isn't
     * natural or whose space is taken, unless a ring block already stands there.
     */
    private static BuildJob ring(ServerLevel level, Village village, String id, boolean stone) {
        planRing(level, village);
        Set<Long> gaps = gapColumns(village);
        List<BuildJob.Entry> entries = new ArrayList<>();
        // The counter only advances on built columns, so caps, lanterns and torches are spaced
        // along the wall actually built, not along skipped columns or gaps.
        int index = 0;
        for (BlockPos col : ringColumns(village.center, village.wallRadius)) {
            if (gaps.contains(col.asLong())) continue;
            int y = surface(level, col.getX(), col.getZ());
            BlockPos base = new BlockPos(col.getX(), y, col.getZ());
            BlockState ground = level.getBlockState(base.below());
            BlockState here = level.getBlockState(base);
            // Standing ring blocks count as buildable, so an expand or rebuild over an old wall
            // doesn't skip its own columns.
            boolean ours = isRingBlock(here); // a wall being rebuilt must not refuse itself
            if (ours || (SiteFinder.isNaturalGround(ground) && (here.isAir() || here.canBeReplaced()))) {
                index++;
            } else {
                continue; // not on natural ground, or something stands there: skipped
            }
            if (stone) {
                for (int dy = 0; dy < 3; dy++) {
                    entries.add(new BuildJob.Entry(base.above(dy), Blocks.STONE_BRICKS.defaultBlockState(), false));
                }
                // Even counts get a full brick at height 3 and odd counts a bottom slab, giving
                // alternating merlons.
                if (index % 2 == 0) { // parapet cap
                    entries.add(new BuildJob.Entry(base.above(3), Blocks.STONE_BRICKS.defaultBlockState(), false));
                    if (index % 16 == 0) { // a lantern on every eighth cap
                        entries.add(new BuildJob.Entry(base.above(4), Blocks.LANTERN.defaultBlockState(), false));
                    }
                } else {
                    entries.add(new BuildJob.Entry(base.above(3),
                            Blocks.STONE_BRICK_SLAB.defaultBlockState().setValue(BlockStateProperties.SLAB_TYPE, SlabType.BOTTOM), false));
                }
            } else {
                entries.add(new BuildJob.Entry(base, Blocks.OAK_FENCE.defaultBlockState(), false));
                if (index % 12 == 0) {
                    entries.add(new BuildJob.Entry(base.above(), Blocks.TORCH.defaultBlockState(), false));
                }
            }
        }
        return new BuildJob(id, entries, new HashMap<>());
    }

    // -- the gatehouses --

    /**
     * A gatehouse over every gap in the ring: a chiseled stone post on each side topped by a lantern, a stone brick lintel five blocks
     * above the lowest gap column and a lantern hanging under its middle. Each gate leaves a "gate" marker at the middle of the gap.
     */
    public static BuildJob gatehouses(ServerLevel level, Village village) {
        planRing(level, village); // plans the gaps if the gates come first
        List<BuildJob.Entry> entries = new ArrayList<>();
        Map<String, BlockPos> markers = new HashMap<>();
        int gateIndex = 0;
        for (long[] group : village.gateGroups) {
            // The lowest gap column sets the gate base, so the lintel five blocks up clears every
            // column in the gap.
            int base = Integer.MAX_VALUE;
            for (int j = 1; j < group.length - 1; j++) {
                BlockPos col = BlockPos.of(group[j]);
                base = Math.min(base, surface(level, col.getX(), col.getZ()));
            }
            int top = base + 5;
            for (int j : new int[] {0, group.length - 1}) { // posts reach down to the gate base
                BlockPos col = BlockPos.of(group[j]);
                int ground = surface(level, col.getX(), col.getZ());
                // Starting from the lower of the post's ground and the gate base, a post on higher
                // ground still reaches down to the gate floor.
                for (int y = Math.min(ground, base); y <= top; y++) {
                    entries.add(new BuildJob.Entry(new BlockPos(col.getX(), y, col.getZ()),
                            Blocks.CHISELED_STONE_BRICKS.defaultBlockState(), false));
                }
                entries.add(new BuildJob.Entry(new BlockPos(col.getX(), top + 1, col.getZ()),
                        Blocks.LANTERN.defaultBlockState(), false));
            }
            for (int j = 1; j < group.length - 1; j++) {
                BlockPos col = BlockPos.of(group[j]);
                entries.add(new BuildJob.Entry(new BlockPos(col.getX(), top, col.getZ()),
                        Blocks.STONE_BRICKS.defaultBlockState(), false));
            }
            // The middle entry of the group; for a one-column gap (group of 3) this is that gap
            // column.
            BlockPos mid = BlockPos.of(group[group.length / 2]);
            entries.add(new BuildJob.Entry(new BlockPos(mid.getX(), top - 1, mid.getZ()),
                    Blocks.LANTERN.defaultBlockState().setValue(BlockStateProperties.HANGING, true), false));
            // Markers are numbered in gate-group order, from gate0 upward.
            markers.put("gate" + gateIndex++, new BlockPos(mid.getX(), base, mid.getZ()));
        }
        return new BuildJob("fortified_gates", entries, markers);
    }

    // -- the grid of lanterns --

    /**
     * Lanterns on fences beside the village's dirt paths. The area within 44 blocks of the centre is scanned every second block, with
     * at most 24 lanterns, each at least 7 blocks from the others.
     */
    public static BuildJob pathLanterns(ServerLevel level, Village village) {
        BlockPos c = village.center;
        int r = 44;
        List<BlockPos> chosen = new ArrayList<>();
        List<BuildJob.Entry> entries = new ArrayList<>();
        // Both loops stop once 24 lanterns are chosen; the scan runs row by row from the -X, -Z
        // corner, so earlier rows fill the quota first.
        for (int dx = -r; dx <= r && chosen.size() < 24; dx += 2) {
            for (int dz = -r; dz <= r && chosen.size() < 24; dz += 2) {
                int x = c.getX() + dx, z = c.getZ() + dz;
                // Unloaded columns are skipped rather than loaded.
                if (!level.isLoaded(new BlockPos(x, 64, z))) continue;
                int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockPos path = new BlockPos(x, y - 1, z);
                if (!level.getBlockState(path).is(Blocks.DIRT_PATH)) continue;
                BlockPos tooClose = null;
                for (BlockPos p : chosen) {
                    // The 7-block spacing is measured between path blocks, not between the lantern
                    // posts.
                    if (p.distSqr(path) < 7 * 7) {
                        tooClose = p;
                        break;
                    }
                }
                if (tooClose != null) continue;
                // a free pad beside the path, same height
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    int nx = x + d.getStepX(), nz = z + d.getStepZ();
                    int ny = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, nx, nz);
                    BlockPos post = new BlockPos(nx, ny, nz);
                    BlockState ground = level.getBlockState(post.below());
                    // The post must be within one block in height of the path, stand on natural
                    // ground, and have a replaceable block at its own spot and air above for the
                    // lantern.
                    if (Math.abs(ny - y) > 1 || !SiteFinder.isNaturalGround(ground)
                            || !level.getBlockState(post).canBeReplaced()
                            || !level.getBlockState(post.above()).isAir()) {
                        continue;
                    }
                    entries.add(new BuildJob.Entry(post, Blocks.OAK_FENCE.defaultBlockState(), false));
                    entries.add(new BuildJob.Entry(post.above(), Blocks.LANTERN.defaultBlockState(), false));
                    // The path block is recorded only when a post is placed, so a path with no
                    // free side doesn't block later lanterns nearby.
                    chosen.add(path);
                    break;
                }
            }
        }
        return new BuildJob("path_lanterns", entries, new HashMap<>());
    }
}
