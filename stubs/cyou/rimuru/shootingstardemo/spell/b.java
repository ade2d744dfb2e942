// Stand-in for the demo's evacuation search: the first of a few points around the centre that has
// ground, 30 blocks above it; null when none has.
package cyou.rimuru.shootingstardemo.spell;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class b {
    private b() {}

    public static Vec3 a(ServerPlayer player, Vec3 centre, double radius, double jitter, int attempts) {
        Level level = player.level();
        for (int i = 0; i < attempts; i++) {
            double angle = i * (Math.PI * 2 / attempts), r = radius + jitter * (i % 2);
            double x = centre.x + Math.cos(angle) * r, z = centre.z + Math.sin(angle) * r;
            int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.floor(x), Mth.floor(z));
            if (top > level.getMinY() + 1) return new Vec3(x, top + 30, z);
        }
        return null;
    }
}
