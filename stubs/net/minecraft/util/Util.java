// Stand-in for Minecraft's Util: the clock follows the game's ticks (50 ms each), so a run repeats.
package net.minecraft.util;

public final class Util {
    private static long millis = 100_000L;

    private Util() {}

    public static long getMillis() {
        return millis;
    }

    /** Moves the game clock on; the game stand-in calls it once a tick. */
    public static void advance(long ms) {
        millis += ms;
    }
}
