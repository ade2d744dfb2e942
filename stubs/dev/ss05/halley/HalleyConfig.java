// Stand-in for Halley's config: its tuning.
package dev.ss05.halley;

public final class HalleyConfig {
    private HalleyConfig() {}

    public static HalleyTuning tuning() {
        return new HalleyTuning(1.0F, 1.0F);
    }
}
