// Stand-in for Minecraft's net.minecraft.util.RandomSource: a seeded random number source.
package net.minecraft.util;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public interface RandomSource {
    /** Seeds for create(): a fixed sequence, so runs repeat (no wall clock). */
    AtomicLong UNSEEDED = new AtomicLong(0x5EEDL);

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public int nextInt() {
                return random.nextInt();
            }

            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            public long nextLong() {
                return random.nextLong();
            }

            public float nextFloat() {
                return random.nextFloat();
            }

            public double nextDouble() {
                return random.nextDouble();
            }

            public boolean nextBoolean() {
                return random.nextBoolean();
            }

            public double nextGaussian() {
                return random.nextGaussian();
            }
        };
    }

    static RandomSource create() {
        return create(UNSEEDED.getAndAdd(0x9E3779B97F4A7C15L));
    }

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    float nextFloat();

    double nextDouble();

    boolean nextBoolean();

    double nextGaussian();
}
