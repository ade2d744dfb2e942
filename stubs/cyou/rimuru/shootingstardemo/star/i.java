// Stand-in for the demo's The Shooting Star spell.
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.magic.f;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class i extends Strike {

    public i(ServerPlayer player, Vec3 centre, long seed, f tuning) {
        super(player, centre, seed, tuning, k.a);
    }

    @Override
    protected cyou.rimuru.shootingstardemo.client.fx.o effect() {
        return new cyou.rimuru.shootingstardemo.client.fx.p(k.a, tuning.blast);
    }
}
