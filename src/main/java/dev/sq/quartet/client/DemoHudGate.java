package dev.sq.quartet.client;

/**
 * Gate for the demo's HUD layers: the quartet runs them per cell between {@link #enter} and
 * {@link #exit}, and holds the demo's wipe white until {@link #holdWhiteUntilMs}.
 */
public final class DemoHudGate {

    /** Wall-clock time (ms) until which the demo's wipe is held white. */
    public static volatile long holdWhiteUntilMs;

    /** True while the setup menu is open. */
    public static boolean setupMenu;

    /**
     * Counts nested enter calls. exit stops at zero, so an unmatched exit cannot drive the count
     * negative.
     */
    private static int depth;

    private DemoHudGate() {}

    public static void enter() { depth++; }

    public static void exit() { if (depth > 0) depth--; }

    /** Whether the demo's HUD layers stay off the whole screen: a session or its exit fade owns
     *  it, or the setup menu is open; never between {@link #enter} and {@link #exit}. */
    public static boolean blocked() {
        return depth == 0 && (QuadState.active || QuadState.exitStage != 0 || setupMenu);
    }

    public static boolean holdWhite() {
        // Compared against wall-clock time, so a value of zero or any past time means no hold.
        return System.currentTimeMillis() < holdWhiteUntilMs;
    }
}
