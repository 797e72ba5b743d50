// Stand-in for Minecraft's net.minecraft.core.BlockPos: an immutable block position (and its mutable cursor).
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.stream.IntStream;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /** Saved as an int array [x, y, z]. */
    public static final Codec<BlockPos> CODEC = Codec.INT_STREAM.xmap(s -> {
        int[] a = s.toArray();
        // A wrong length throws here; the game's codec returns a failed DataResult instead.
        if (a.length != 3) throw new IllegalArgumentException("Expected 3 ints for a BlockPos, got " + a.length);
        return new BlockPos(a[0], a[1], a[2]);
    }, p -> IntStream.of(p.getX(), p.getY(), p.getZ()));

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** Packing as in the game: 26 bits x, 26 bits z, 12 bits y. */
    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public long asLong() {
        return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getZ() & 0x3FFFFFFL) << 12 | ((long) getY() & 0xFFFL);
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos above() {
        return offset(0, 1, 0);
    }

    public BlockPos above(int n) {
        return offset(0, n, 0);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    public BlockPos relative(Direction d) {
        return relative(d, 1);
    }

    public BlockPos relative(Direction d, int n) {
        return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n);
    }

    public BlockPos atY(int y) {
        return new BlockPos(getX(), y, getZ());
    }

    public Vec3 getCenter() {
        return new Vec3(getX() + 0.5, getY() + 0.5, getZ() + 0.5);
    }

    public BlockPos immutable() {
        return this;
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos set(int x, int y, int z) {
            setX(x);
            super.setY(y);
            setZ(z);
            return this;
        }

        @Override
        public MutableBlockPos setY(int y) {
            super.setY(y);
            return this;
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(getX(), getY(), getZ());
        }
    }
}
