// Stand-in for the game's global settings uniform: keeps the camera position it was last given.
package net.minecraft.client.renderer;

import net.minecraft.world.phys.Vec3;

public class GlobalSettingsUniform {
    public Vec3 cameraPos = Vec3.ZERO;

    /**
     * Only the camera position is kept; the game writes all of these into a GPU uniform buffer.
     */
    public void update(int width, int height, double glintStrength, long gameTime, float partialTicks,
                       int menuBlurRadius, Vec3 cameraPos, boolean rgss) {
        this.cameraPos = cameraPos;
    }
}
