package com.welnonia.villagereborn.build;

import com.welnonia.villagereborn.village.Village;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Fishing docks: spruce-log pilings every four blocks down to the lake floor, a three-wide
 * plank deck with fence rails along both sides, two lanterns, and a barrel and chest at the
 * far end.
 */
public final class DockBuilder {

    /**
     * LENGTH also sets the pilings, rail end and equipment positions below.
     */
    private static final int LENGTH = 9; // deck length out from the shore, in blocks

    private DockBuilder() {}

    /** A buildable dock: the job plus the footprint to reserve. */
    public record Dock(BuildJob job, BoundingBox box) {}

    /** Scans outward from the center for a shoreline spot. */
    public static Optional<Dock> find(ServerLevel level, Village village) {
        BlockPos c = village.center;
        // Rings grow 2 blocks at a time from radius 8 to 72, with roughly one sample per 3 blocks
        // of circumference and at least 8. Example: r = 8 gives 16 samples.
        for (int r = 8; r <= 72; r += 2) {
            int steps = Math.max(8, (int) (2 * Math.PI * r / 3));
            for (int i = 0; i < steps; i++) {
                double a = 2 * Math.PI * i / steps;
                int x = c.getX() + (int) Math.round(Math.cos(a) * r);
                int z = c.getZ() + (int) Math.round(Math.sin(a) * r);
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    Optional<Dock> dock = tryBuild(level, village, new BlockPos(x, 0, z), d);
                    if (dock.isPresent()) {
                        return dock;
                    }
                }
            }
        }
        return Optional.empty();
    }

    private static Optional<Dock> tryBuild(ServerLevel level, Village village, BlockPos shore, Direction out) {
        // Opposite corners of the three-wide dock must be in loaded chunks so block queries do not
        // force chunk loads; y 64 is only used for the chunk lookup.
        if (!level.isLoaded(shore.relative(out.getCounterClockWise()).atY(64))
                || !level.isLoaded(shore.relative(out, LENGTH + 1).relative(out.getClockWise()).atY(64))) {
            return Optional.empty();
        }
        // Heightmaps return the first free y, so subtracting 1 gives the top solid block.
        int landTop = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, shore.getX(), shore.getZ()) - 1;
        if (!SiteFinder.isNaturalGround(level.getBlockState(shore.atY(landTop)))) {
            return Optional.empty();
        }
        Direction side = out.getClockWise();
        // Every column along the dock must be water with the same surface height.
        int waterTop = Integer.MIN_VALUE;
        for (int k = 1; k <= LENGTH; k++) {
            for (int w = -1; w <= 1; w++) {
                BlockPos col = shore.relative(out, k).relative(side, w);
                // MOTION_BLOCKING counts water, so top is the water surface for this column.
                int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, col.getX(), col.getZ()) - 1;
                if (!level.getFluidState(col.atY(top)).is(FluidTags.WATER)) {
                    return Optional.empty();
                }
                if (waterTop == Integer.MIN_VALUE) {
                    waterTop = top;
                }
                if (top != waterTop) {
                    return Optional.empty();
                }
            }
        }
        // The shore may sit at most one block above or below the water surface.
        if (landTop > waterTop + 1 || landTop < waterTop - 1) {
            return Optional.empty();
        }
        BlockPos start = shore.relative(out).atY(waterTop + 1);
        BlockPos end = shore.relative(out, LENGTH).relative(side, 1).atY(waterTop + 3);
        // Keep a 2-block margin from other reserved footprints.
        BoundingBox box = BoundingBox.fromCorners(start.relative(side, -1).atY(waterTop - 6), end);
        BoundingBox flat = new BoundingBox(
                box.minX() - 2, -10000, box.minZ() - 2, box.maxX() + 2, 10000, box.maxZ() + 2);
        for (BoundingBox b : village.reserved) {
            if (flat.intersects(b)) {
                return Optional.empty();
            }
        }

        int deck = waterTop + 1;
        List<BuildJob.Entry> entries = new ArrayList<>();
        // Pilings: a log column every four blocks on both sides, down to the floor.
        for (int k = 1; k <= LENGTH; k += 4) {
            for (int w : new int[]{-1, 1}) {
                BlockPos col = shore.relative(out, k).relative(side, w);
                // Pilings are at most 8 deep; they stop at the first solid, non-fluid block.
                for (int y = deck - 1; y >= deck - 8; y--) {
                    BlockState s = level.getBlockState(col.atY(y));
                    if (!s.canBeReplaced() && s.getFluidState().isEmpty()) {
                        break; // reached the lake floor
                    }
                    entries.add(new BuildJob.Entry(col.atY(y), Blocks.SPRUCE_LOG.defaultBlockState(), false));
                }
            }
        }
        // Deck planks three wide, fence rails along both sides, and a lantern on each of the
        // last rail posts.
        for (int k = 1; k <= LENGTH; k++) {
            for (int w = -1; w <= 1; w++) {
                entries.add(new BuildJob.Entry(
                        shore.relative(out, k).relative(side, w).atY(deck), Blocks.SPRUCE_PLANKS.defaultBlockState(), false));
            }
        }
        for (int k = 2; k <= LENGTH; k++) {
            // The last row holds the barrel and chest, so it gets no rails.
            if (k != LENGTH) {
                for (int w : new int[]{-1, 1}) {
                    entries.add(new BuildJob.Entry(shore.relative(out, k).relative(side, w).atY(deck + 1),
                            Blocks.SPRUCE_FENCE.defaultBlockState(), false));
                }
            }
        }
        for (int w : new int[]{-1, 1}) {
            // deck + 2 places the lantern on top of the fence at row LENGTH - 1.
            BlockPos post = shore.relative(out, LENGTH - 1).relative(side, w).atY(deck + 2);
            entries.add(new BuildJob.Entry(post, Blocks.LANTERN.defaultBlockState(), false));
        }
        // Equipment at the far end: a barrel and a chest facing back toward the shore.
        BlockPos barrel = shore.relative(out, LENGTH).relative(side, -1).atY(deck + 1);
        BlockPos chest = shore.relative(out, LENGTH).relative(side, 1).atY(deck + 1);
        entries.add(new BuildJob.Entry(barrel, Blocks.BARREL.defaultBlockState(), false));
        entries.add(new BuildJob.Entry(chest,
                Blocks.CHEST.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, out.getOpposite()), false));

        Map<String, BlockPos> markers = new HashMap<>();
        markers.put("dock_chest", chest);
        markers.put("spawn", shore.relative(out, 3).atY(deck + 1));
        markers.put("site", shore.relative(out, 4).atY(deck + 1));
        return Optional.of(new Dock(new BuildJob("fishing_dock", entries, markers), box));
    }
}
