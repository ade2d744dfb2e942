// Stand-in for Halley's spell parameters: the tuning and the floored target height.
package dev.ss05.halley;

public record HalleyParams(HalleyTuning tuning, int y) {
    public static HalleyParams of(HalleyTuning tuning, int y) {
        return new HalleyParams(tuning, y);
    }
}
