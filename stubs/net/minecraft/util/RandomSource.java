// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        // Wraps java.util.Random, unlike the game's interface.
        random = new Random(seed);
    }

    public long nextLong() {
        return random.nextLong();
    }
}
