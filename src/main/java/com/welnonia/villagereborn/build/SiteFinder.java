package com.welnonia.villagereborn.build;

import com.welnonia.villagereborn.village.Village;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Ring-walk for a flat, clear place for a structure and pick how to orient it.
 */
public final class SiteFinder {

    /** Keep every structure this far from every other, footprint to footprint. */
    public static final int SPACING = 7;

    public record Site(BlockPos origin, Rotation rotation, BoundingBox box) {}

    private SiteFinder() {}

    public static Optional<Site> find(ServerLevel level, Village village, Structures.Spec spec) {
        int size = spec.size();
        // The minimum keeps half the structure plus SPACING clear of the centre.
        int minR = SPACING + size / 2;
        // Inside a wall, keep the whole footprint (its half-diagonal is about 0.71 of the size) plus SPACING clear of the ring.
        int maxR = village.wallRadius > 0
                ? village.wallRadius - (int) Math.ceil(size * 0.71) - SPACING
                : 46;
        return search(level, village, spec, minR, maxR);
    }

    private static Optional<Site> search(ServerLevel level, Village village, Structures.Spec spec, int minR, int maxR) {
        int size = spec.size();
        BlockPos c = village.center;
        int angleOffset = level.random.nextInt(360);
        // Rings are 3 blocks apart, and the first site that passes is returned.
        for (int r = minR; r <= maxR; r += 3) {
            // Space the angular steps evenly around the circumference, ~4 blocks apart, starting from a random angle so repeated
            // upgrades fan around the village instead of stacking on one spoke.
            int steps = Math.max(8, (int) (2 * Math.PI * r / 4));
            for (int i = 0; i < steps; i++) {
                double a = Math.toRadians(angleOffset + 360.0 * i / steps);
                int cx = c.getX() + (int) Math.round(Math.cos(a) * r);
                int cz = c.getZ() + (int) Math.round(Math.sin(a) * r);
                int x0 = cx - size / 2, z0 = cz - size / 2;
                Optional<Site> site = check(level, village, x0, z0, spec);
                if (site.isPresent()) return site;
            }
        }
        return Optional.empty();
    }

    private static Optional<Site> check(ServerLevel level, Village village, int x0, int z0, Structures.Spec spec) {
        int size = spec.size();
        // The reserved-box check pads the footprint by SPACING on every side and covers all
        // heights.
        BoundingBox flat = new BoundingBox(x0 - SPACING, -10000, z0 - SPACING, x0 + size - 1 + SPACING, 10000, z0 + size - 1 + SPACING);
        for (BoundingBox b : village.reserved) if (flat.intersects(b)) return Optional.empty();
        // Only two opposite corners, those of the spacing band, are checked for being loaded.
        if (!level.isLoaded(new BlockPos(x0 - SPACING, 64, z0 - SPACING))
                || !level.isLoaded(new BlockPos(x0 + size + SPACING, 64, z0 + size + SPACING))) {
            return Optional.empty(); // nothing to check in unloaded chunks
        }

        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int x = x0; x < x0 + size; x++) {
            for (int z = z0; z < z0 + size; z++) {
                int h = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockState ground = level.getBlockState(new BlockPos(x, h - 1, z));
                if (!isNaturalGround(ground)) return Optional.empty();
                min = Math.min(min, h);
                max = Math.max(max, h);
                // The footprint's ground heights may differ by at most 2; the scan stops as soon
                // as that is exceeded.
                if (max - min > 2) return Optional.empty();
            }
        }
        // No home may lie within SPACING of the footprint.
        if (bedNear(level, x0 - SPACING, z0 - SPACING, x0 + size - 1 + SPACING, z0 + size - 1 + SPACING)) return Optional.empty();

        // The SPACING band around the footprint must hold nothing built: only natural ground, fluids, dirt paths, farmland or logs.
        for (int x = x0 - SPACING; x < x0 + size + SPACING; x++) {
            for (int z = z0 - SPACING; z < z0 + size + SPACING; z++) {
                if (x >= x0 && x < x0 + size && z >= z0 && z < z0 + size) continue;
                int h = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockState top = level.getBlockState(new BlockPos(x, h - 1, z));
                if (!isNaturalGround(top) && top.getFluidState().isEmpty() && !top.is(Blocks.DIRT_PATH) && !top.is(Blocks.FARMLAND) && !top.is(BlockTags.LOGS)) return Optional.empty();
            }
        }
        // Headroom over the footprint: from the highest ground up, only air or replaceable, dry blocks.
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = x0; x < x0 + size; x++)
            for (int z = z0; z < z0 + size; z++)
                for (int y = min; y <= max + spec.height(); y++) {
                    BlockState s = level.getBlockState(p.set(x, y, z));
                    // Blocks below max are allowed, since the origin sits at max and fill over
                    // lower ground is expected; at or above max, anything that isn't air must be
                    // replaceable and dry.
                    if (!s.isAir() && (!s.canBeReplaced() || !s.getFluidState().isEmpty()) && y >= max) return Optional.empty();
                }

        BlockPos origin = new BlockPos(x0, max, z0);
        // The reserved box spans the footprint from 6 below the origin to the top of the structure.
        BoundingBox box = new BoundingBox(x0, max - 6, z0, x0 + size - 1, max + spec.height(), z0 + size - 1);
        return Optional.of(new Site(origin, facingCenter(origin, size, village.center), box));
    }

    /** Any home POI inside the rectangle? */
    public static boolean bedNear(ServerLevel level, int minX, int minZ, int maxX, int maxZ) {
        BlockPos mid = new BlockPos((minX + maxX) / 2, 64, (minZ + maxZ) / 2);
        // The POI search is centred on the rectangle's middle and reaches 34 blocks beyond half
        // its longer side, then keeps only hits inside the rectangle.
        int reach = Math.max(maxX - minX, maxZ - minZ) / 2 + 2;
        return level.getPoiManager().findAll(h -> h.is(PoiTypes.HOME),
                        p -> true,
                        mid.atY(level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, mid.getX(), mid.getZ())),
                        reach + 32, PoiManager.Occupancy.ANY)
                .anyMatch(p -> p.getX() >= minX && p.getX() <= maxX && p.getZ() >= minZ && p.getZ() <= maxZ);
    }

    /** True only for natural ground: dirt, sand, gravel, stone, snow, terracotta or sandstone. Fluids, dirt paths and farmland don't
     *  count. */
    public static boolean isNaturalGround(BlockState s) {
        // Fluids are checked first, so waterlogged blocks are never natural ground.
        if (!s.getFluidState().isEmpty()) return false;
        // Dirt paths and farmland are excluded before the tag checks, so a tag that contains them
        // can't make them count.
        if (s.is(Blocks.DIRT_PATH) || s.is(Blocks.FARMLAND)) return false;
        if (s.is(BlockTags.DIRT) || s.is(BlockTags.SAND) || s.is(Blocks.GRAVEL)
                || s.is(BlockTags.BASE_STONE_OVERWORLD) || s.is(Blocks.SNOW_BLOCK)
                || s.is(BlockTags.TERRACOTTA) || s.is(Blocks.SANDSTONE) || s.is(Blocks.RED_SANDSTONE)) {
            return true;
        }
        return false;
    }

    /** Turn the structure towards the village centre. */
    private static Rotation facingCenter(BlockPos origin, int size, BlockPos center) {
        int dx = center.getX() - (origin.getX() + size / 2);
        int dz = center.getZ() - (origin.getZ() + size / 2);
        // The larger offset, X or Z, decides the facing; an exact tie falls through to the Z rule.
        if (Math.abs(dx) > Math.abs(dz)) return dx > 0 ? Rotation.COUNTERCLOCKWISE_90 : Rotation.CLOCKWISE_90; // face east/west
        return dz > 0 ? Rotation.NONE : Rotation.CLOCKWISE_180; // centre towards +Z: unrotated; else flipped
    }
}
