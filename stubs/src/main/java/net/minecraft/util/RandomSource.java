// Stand-in for Minecraft 1.21.1 (not the game): a source of random numbers.
package net.minecraft.util;

import java.util.Random;

/**
 * Unlike the game's interface, this one offers no seeding, forking or Gaussian draws.
 */
public interface RandomSource {
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();

    static RandomSource create() {
        return new Seeded(new Random());
    }

    record Seeded(Random random) implements RandomSource {
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
    }
}
