// Stand-in for Minecraft's net.minecraft.core.UUIDUtil: UUIDs as four ints.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.UUID;

public final class UUIDUtil {
    /**
     * A wrong-length int array throws here, where Minecraft's codec gives an error result instead.
     */
    public static final Codec<UUID> CODEC = Codec.INT_STREAM.xmap(s -> uuidFromIntArray(s.toArray()),
            u -> Arrays.stream(uuidToIntArray(u)));

    public static int[] uuidToIntArray(UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        return new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    public static UUID uuidFromIntArray(int[] a) {
        if (a.length != 4) throw new IllegalArgumentException("Expected 4 ints for a UUID, got " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
