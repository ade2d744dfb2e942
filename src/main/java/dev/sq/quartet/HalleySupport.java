package dev.sq.quartet;

/** Whether the optional Halley mod is loaded. */
public final class HalleySupport {

    public static final String MOD_ID = "halley";

    private HalleySupport() {}

    public static boolean present() {
        // Returns false, rather than throwing, when no entrypoint has installed the modLoaded hook
        // yet.
        return Env.modLoaded != null && Env.modLoaded.test(MOD_ID);
    }
}
