// Stand-in for the demo's Gungnir spell.
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.magic.f;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class e extends Strike {

    public e(ServerPlayer player, Vec3 centre, long seed, f tuning) {
        super(player, centre, seed, tuning, k.b);
    }

    @Override
    protected cyou.rimuru.shootingstardemo.client.fx.o effect() {
        return new cyou.rimuru.shootingstardemo.client.fx.f(k.b, tuning.blast);
    }
}
