// Stand-in for the demo's Seven Stars spell.
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.magic.f;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class h extends Strike {

    public h(ServerPlayer player, Vec3 centre, long seed, f tuning) {
        super(player, centre, seed, tuning, k.c);
    }

    @Override
    protected cyou.rimuru.shootingstardemo.client.fx.o effect() {
        return new cyou.rimuru.shootingstardemo.client.fx.l(k.c, tuning.blast);
    }
}
