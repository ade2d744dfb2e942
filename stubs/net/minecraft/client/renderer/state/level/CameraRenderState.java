// Stand-in for the game's CameraRenderState: what the level render reads of the camera.
package net.minecraft.client.renderer.state.level;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.phys.Vec3;

public class CameraRenderState {
    public Vec3 pos = Vec3.ZERO;
    public float yRot;
    public float xRot;
    public float depthFar = 512.0F;
    public final Frustum cullFrustum = new Frustum();
}
