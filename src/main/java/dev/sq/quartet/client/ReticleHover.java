package dev.sq.quartet.client;

import net.minecraft.util.Util;

/**
 * Time-based smoothing of the reticle hover factor on one shared wall clock: immediate
 * ramp-up, exponential decay with a fixed time constant, snapping to exact zero once settled.
 * Returns the smoothed factor.
 */
public final class ReticleHover {

    /** Time constant of the hover fade-out. */
    private static final float DECAY_MS = 100.0F;

    /** Below this the fade snaps to exact zero. */
    private static final float SETTLED = 0.004F;

    private static float value;
    private static long lastMs;

    private ReticleHover() {
    }

    public static float smooth(float active) {
        long now = Util.getMillis();
        // The first call assumes a 50 ms step since there is no earlier timestamp.
        float dt = lastMs == 0L ? 50.0F : (float) (now - lastMs);
        lastMs = now;
        if (dt <= 0.0F) {
            dt = 16.7F; // same-millisecond repeat query: ~60 Hz frame decay
        } else if (dt > 250.0F) {
            // long wall-clock gap (paused, tabbed out): take the current value instead of
            // decaying from stale state
            value = active;
            return active;
        }
        // With the 100 ms constant, a 50 ms step keeps about 61% of the value.
        value *= (float) Math.exp(-dt / DECAY_MS);
        // Rising input is taken immediately; only falling input is smoothed.
        if (active > value) {
            value = active;
        } else if (value < SETTLED) {
            // Snapping to zero lets callers test for exactly zero once the fade has settled.
            value = 0.0F;
        }
        return value;
    }
}
