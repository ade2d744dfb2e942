// Stand-in for the demo's Gungnir spell.
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.magic.f;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class e extends cyou.rimuru.shootingstardemo.spell.a {
    private final f tuning;

    public e(ServerPlayer player, Vec3 centre, long seed, f tuning) {
        super(player, centre, seed);
        this.tuning = tuning;
    }

    @Override
    protected String describe() {
        return "Gungnir (" + tuning + ")";
    }

    @Override
    protected cyou.rimuru.shootingstardemo.client.fx.o effect() {
        return new cyou.rimuru.shootingstardemo.client.fx.f(k.b, tuning.blast);
    }
}
