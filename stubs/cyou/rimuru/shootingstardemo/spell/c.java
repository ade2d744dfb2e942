// Stand-in for the demo's spell runner: a spell lands at its centre at once (printed), starts its
// client effect (singleplayer: the one client in this process), and lifts the caster to the place
// the evacuation search finds.
package cyou.rimuru.shootingstardemo.spell;

import net.minecraft.world.phys.Vec3;

public final class c {
    private c() {}

    public static void a(a spell) {
        System.out.println("[demo] " + spell.describe() + " lands at " + spell.centre);
        cyou.rimuru.shootingstardemo.client.fx.e.start(spell.effect());
        Vec3 lift = b.a(spell.player, spell.centre, 24.0, 4.0, 8);
        if (lift != null) spell.player.teleportTo(lift.x, lift.y, lift.z);
    }
}
