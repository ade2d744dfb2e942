// Stand-in for the demo's spell: a caster, a centre, a seed; it names itself and its client effect.
package cyou.rimuru.shootingstardemo.spell;

import cyou.rimuru.shootingstardemo.client.fx.o;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public abstract class a {
    protected final ServerPlayer player;
    protected final Vec3 centre;
    protected final long seed;

    protected a(ServerPlayer player, Vec3 centre, long seed) {
        this.player = player;
        this.centre = centre;
        this.seed = seed;
    }

    /** What the landing line says: the spell's name and its tuning. */
    protected abstract String describe();

    /** The effect the clients play for it. */
    protected abstract o effect();
}
