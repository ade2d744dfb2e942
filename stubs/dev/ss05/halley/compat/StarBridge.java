// Stand-in for Halley's bridge into the demo: its skill.
package dev.ss05.halley.compat;

import cyou.rimuru.shootingstardemo.magic.c;
import cyou.rimuru.shootingstardemo.magic.d;

public final class StarBridge {
    public static final d SKILL = new d() {
        private final c strength = new c(1.0F, 0.1F, 10.0F);

        @Override public String a() { return "halley"; }
        @Override public String b() { return "Comet tier"; }
        @Override public String c() { return "Halley"; }
        @Override public c j() { return strength; }
    };

    private StarBridge() {}
}
