// Stand-in for the game's DeltaTracker: one frame a tick, so the partial tick is always 0.
package net.minecraft.client;

public class DeltaTracker {
    /**
     * The argument is ignored here; the game's tracker returns the elapsed fraction of the tick,
     * from 0 to below 1.
     */
    public float getGameTimeDeltaPartialTick(boolean ignoreFrozen) {
        return 0.0F;
    }
}
