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

    private static int depth;

    private DemoHudGate() {}

    public static void enter() { depth++; }

    public static void exit() { if (depth > 0) depth--; }

    public static boolean holdWhite() {
        return System.currentTimeMillis() < holdWhiteUntilMs;
    }
}
