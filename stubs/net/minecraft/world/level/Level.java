// Stand-in for Minecraft's Level: a world that is only a surface, one height a column.
package net.minecraft.world.level;

import java.util.function.IntBinaryOperator;

import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final int MIN_Y = -64;

    /** The first free height above the ground of a column; MIN_Y where the column is void. */
    protected final IntBinaryOperator surface;

    protected Level(IntBinaryOperator surface) {
        this.surface = surface;
    }

    /**
     * The heightmap type is ignored.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return surface.applyAsInt(x, z);
    }

    public int getMinY() {
        return MIN_Y;
    }

    /** The first point of the ray below the ground, stepped a quarter block at a time. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from(), to = context.to();
        // Samples points; Minecraft tests every block the ray crosses.
        int steps = (int) Math.ceil(Math.sqrt(from.distanceToSqr(to)) * 4);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.lerp(to, steps == 0 ? 0 : i / (double) steps);
            int top = surface.applyAsInt((int) Math.floor(at.x), (int) Math.floor(at.z));
            if (top > MIN_Y && at.y < top) return new BlockHitResult(at, false);
        }
        return new BlockHitResult(to, true);
    }
}
