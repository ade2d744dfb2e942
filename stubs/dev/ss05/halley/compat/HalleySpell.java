// Stand-in for Halley's spell, run by the demo's spell runner.
package dev.ss05.halley.compat;

import dev.ss05.halley.HalleyParams;
import dev.ss05.halley.compat.client.HalleyFx;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class HalleySpell extends cyou.rimuru.shootingstardemo.spell.a {
    private final HalleyParams params;

    public HalleySpell(ServerPlayer player, Vec3 centre, long seed, HalleyParams params) {
        super(player, centre, seed);
        this.params = params;
    }

    @Override
    protected String describe() {
        return "Halley (tail " + params.tuning().tail() + ", height " + params.y() + ")";
    }

    @Override
    protected cyou.rimuru.shootingstardemo.client.fx.o effect() {
        return new HalleyFx(params.tuning().speed());
    }
}
