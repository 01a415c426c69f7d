// Stand-in for Minecraft's RandomSource: a seedable random number source. create(seed) repeats
// exactly; create() takes seeds from a fixed sequence, so whole runs repeat too.
package net.minecraft.util;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public interface RandomSource {
    static RandomSource create() {
        return create(Simple.NEXT_SEED.getAndAdd(0x9E3779B97F4A7C15L));
    }

    static RandomSource create(long seed) {
        return new Simple(seed);
    }

    void setSeed(long seed);

    /** Uniform in [0, bound); bound must be positive. */
    int nextInt(int bound);

    /** Uniform in [0, 1). */
    float nextFloat();

    double nextGaussian();

    /** Uniform in [min, max): the upper bound is excluded. */
    default int nextInt(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("bound - origin is non positive");
        }
        return min + nextInt(max - min);
    }

    /** The plain implementation, backed by java.util.Random's seeded generator. */
    final class Simple implements RandomSource {
        static final AtomicLong NEXT_SEED = new AtomicLong(8682522807148012L);

        private final Random random;

        Simple(long seed) {
            this.random = new Random(seed);
        }

        @Override public void setSeed(long seed) { random.setSeed(seed); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
