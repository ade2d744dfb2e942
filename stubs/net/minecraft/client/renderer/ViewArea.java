// Stand-in for the game's ViewArea: the ground sections in a square around the camera's section.
package net.minecraft.client.renderer;

import net.minecraft.client.RotatingSectionStorage;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.core.BlockPos;

public class ViewArea {
    /**
     * A fixed radius of 10 sections; the game sizes its area from the render distance.
     */
    private static final int RADIUS = 10;
    private final RotatingSectionStorage sections = new RotatingSectionStorage();
    private int centreX = Integer.MIN_VALUE;
    private int centreZ = Integer.MIN_VALUE;

    RotatingSectionStorage sections() {
        return sections;
    }

    /** Recentres on the camera's section; true when the sections moved. */
    public boolean repositionCamera(double x, double z) {
        int sx = (int) Math.floor(x / 16), sz = (int) Math.floor(z / 16);
        if (sx == centreX && sz == centreZ) return false;
        centreX = sx;
        centreZ = sz;
        sections.sections.clear();
        for (int dx = -RADIUS; dx <= RADIUS; dx++)
            for (int dz = -RADIUS; dz <= RADIUS; dz++)
                sections.sections.add(new SectionRenderDispatcher.RenderSection(
                        new BlockPos((sx + dx) * 16, 48, (sz + dz) * 16)));
        return true;
    }
}
