// Stand-in for Halley's cinematic scene builder.
package dev.ss05.halley.compat.client;

import cyou.rimuru.shootingstardemo.client.cinematic.c;

public final class HalleyCutscene {
    private HalleyCutscene() {}

    public static c of(HalleyFx effect) {
        return new c(effect.e(), "Halley", 260);
    }
}
