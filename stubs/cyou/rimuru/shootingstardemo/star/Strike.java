// Stand-in for what the demo's star spells share: a tuning, shown in the landing line, and a skill.
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.magic.f;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

abstract class Strike extends cyou.rimuru.shootingstardemo.spell.a {
    protected final f tuning;
    private final k skill;

    Strike(ServerPlayer player, Vec3 centre, long seed, f tuning, k skill) {
        super(player, centre, seed);
        this.tuning = tuning;
        this.skill = skill;
    }

    @Override
    protected String describe() {
        return skill.c() + " (" + tuning + ")";
    }
}
