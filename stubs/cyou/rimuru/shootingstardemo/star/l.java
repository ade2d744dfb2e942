// Stand-in for the demo's Tesseract spell.
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.magic.f;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class l extends Strike {

    public l(ServerPlayer player, Vec3 centre, long seed, f tuning) {
        super(player, centre, seed, tuning, k.d);
    }

    @Override
    protected cyou.rimuru.shootingstardemo.client.fx.o effect() {
        return new cyou.rimuru.shootingstardemo.client.fx.t(k.d, tuning.blast);
    }
}
