// Stand-in for Halley's tuning values.
package dev.ss05.halley;

public record HalleyTuning(float tail, float speed) {}
