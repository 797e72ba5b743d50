package com.welnonia.villagereborn.build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;

/**
 * A structure expressed in a template-local frame and applied at a fixed world origin
 * under 90° rotation steps.
 * Template coordinates: x,z ∈ [0, size). Nothing here touches the
 * world — it only produces a {@link BuildJob}.
 */
public final class Blueprint {

    private final BlockPos origin;
    private final int size;
    private final Rotation rotation;
    private final List<BuildJob.Entry> entries = new ArrayList<>();
    private final Map<String, BlockPos> markers = new HashMap<>();

    public Blueprint(BlockPos origin, int size, Rotation rotation) {
        this.origin = origin;
        this.size = size;
        this.rotation = rotation;
    }

    public int size() {
        return size;
    }

    /** Template-local (x, y, z) → true world position. Also how markers are computed. */
    public BlockPos at(int x, int y, int z) {
        // m is the last template index, so a rotated footprint stays inside [0, size) from the
        // origin. Example with size 5, CLOCKWISE_90: template (1, y, 0) maps to world offset (4,
        // y, 1).
        int m = size - 1;
        int wx;
        int wz;
        switch (rotation) {
            case CLOCKWISE_90 -> {
                wx = m - z;
                wz = x;
            }
            case CLOCKWISE_180 -> {
                wx = m - x;
                wz = m - z;
            }
            case COUNTERCLOCKWISE_90 -> {
                wx = z;
                wz = m - x;
            }
            default -> {
                wx = x;
                wz = z;
            }
        }
        return origin.offset(wx, y, wz);
    }

    public Blueprint set(int x, int y, int z, BlockState state) {
        // The state is rotated by the same step as its position, so stairs, doors and beds keep
        // their facing relative to the structure.
        entries.add(new BuildJob.Entry(at(x, y, z), state.rotate(rotation), false));
        return this;
    }

    public Blueprint set(int x, int y, int z, Block block) {
        return set(x, y, z, block.defaultBlockState());
    }

    public Blueprint fill(int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        // Min and max make the corners order-free; the box is inclusive on both ends.
        for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
            for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    set(x, y, z, state);
                }
            }
        }
        return this;
    }

    public Blueprint fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        return fill(x1, y1, z1, x2, y2, z2, block.defaultBlockState());
    }

    /** Hollow box: only the four side walls of each layer (floor/ceiling handled separately). */
    public Blueprint walls(int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        for (int y = y1; y <= y2; y++) {
            for (int x = x1; x <= x2; x++) {
                set(x, y, z1, state);
                set(x, y, z2, state);
            }
            // z runs strictly between z1 and z2 so the corner columns, already set by the x loop,
            // are not queued twice.
            for (int z = z1 + 1; z < z2; z++) {
                set(x1, y, z, state);
                set(x2, y, z, state);
            }
        }
        return this;
    }

    public Blueprint walls(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        return walls(x1, y1, z1, x2, y2, z2, block.defaultBlockState());
    }

    /** Foundation layers from y=-6 to y=-2 over the whole footprint, flagged replace-only,
     *  then air over the footprint from the floor plane (y=0) up to {@code height}. */
    public Blueprint prepare(int height, Block foundation) {
        // Foundation entries bypass set(), so the state is not rotated and they are flagged
        // replace-only to keep existing solid ground.
        for (int y = -6; y <= -2; y++) {
            for (int x = 0; x < size; x++) {
                for (int z = 0; z < size; z++) {
                    entries.add(new BuildJob.Entry(at(x, y, z), foundation.defaultBlockState(), true));
                }
            }
        }
        // Air is queued after the foundation, so clearing runs from the floor plane up only once
        // the ground below is filled.
        fill(0, 0, 0, size - 1, height, size - 1, Blocks.AIR);
        return this;
    }

    public Blueprint marker(String name, int x, int y, int z) {
        markers.put(name, at(x, y, z));
        return this;
    }

    /** A two-block door with its hinge on the left, facing {@code facing}. */
    public Blueprint door(int x, int y, int z, Block door, Direction facing) {
        // Both halves share facing and hinge; only HALF differs, matching what a placed door
        // needs.
        BlockState lower = door.defaultBlockState()
                .setValue(DoorBlock.FACING, facing)
                .setValue(DoorBlock.HINGE, DoorHingeSide.LEFT);
        set(x, y, z, lower.setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER));
        set(x, y + 1, z, lower.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        return this;
    }

    /** A bed with its foot at (footX,y,footZ) and head one block toward {@code facing}. */
    public Blueprint bed(int footX, int y, int footZ, Block bed, Direction facing) {
        // The head goes one step toward facing in template space; rotation is applied later by
        // set().
        BlockState foot = bed.defaultBlockState().setValue(BedBlock.FACING, facing);
        set(footX, y, footZ, foot.setValue(BedBlock.PART, BedPart.FOOT));
        set(footX + facing.getStepX(), y, footZ + facing.getStepZ(),
                foot.setValue(BedBlock.PART, BedPart.HEAD));
        return this;
    }

    // ---------------- static block-state helpers ----------------

    public static BlockState stairs(Block block, Direction facing) {
        return block.defaultBlockState()
                .setValue(StairBlock.FACING, facing)
                .setValue(StairBlock.HALF, Half.BOTTOM);
    }

    public static BlockState slab(Block block, SlabType type) {
        return block.defaultBlockState().setValue(BlockStateProperties.SLAB_TYPE, type);
    }

    public static BlockState facing(Block block, Direction facing) {
        return block.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, facing);
    }

    public static BlockState hangingLantern() {
        return Blocks.LANTERN.defaultBlockState().setValue(BlockStateProperties.HANGING, true);
    }

    // ---------------- shared roof builder ----------------

    /** A pitched gable where the slope runs along z, with the gable ends on the x=0 and
     *  x=size-1 sides filled with {@code gable}. Odd sizes get a spruce-slab ridge. */
    public Blueprint gableRoof(int baseY, Block stairs, Block gable) {
        // Rows step inward one block per layer. Example with size 7: half is 3, layers k = 0..3,
        // and layer 3 is the single slab ridge row at z = 3; size 6 ends at layer 2, rows z = 2, 3.
        int half = size / 2;
        for (int k = 0; k <= (size - 1) / 2; k++) {
            int y = baseY + k;
            for (int x = 0; x < size; x++) {
                // For even sizes the two stair rows meet at the top with no ridge row.
                if (k == half && size % 2 == 1) {
                    set(x, y, k, slab(Blocks.SPRUCE_SLAB, SlabType.BOTTOM));
                } else {
                    set(x, y, k, stairs(stairs, Direction.SOUTH));
                    set(x, y, size - 1 - k, stairs(stairs, Direction.NORTH));
                }
            }
            // The gable fill stays between the two stair rows of this layer, so each layer narrows
            // toward the ridge.
            for (int z = k + 1; z < size - 1 - k; z++) {
                set(0, y, z, gable.defaultBlockState());
                set(size - 1, y, z, gable.defaultBlockState());
            }
        }
        return this;
    }

    public BuildJob toJob(String upgradeId) {
        // A default site at the footprint center is added only when no marker named "site" was
        // set.
        markers.putIfAbsent("site", at(size / 2, 0, size / 2));
        return new BuildJob(upgradeId, entries, markers);
    }
}
