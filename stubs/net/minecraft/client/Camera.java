// Stand-in for the game's Camera: a position, a rotation, a perspective and a culling frustum.
package net.minecraft.client;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private float zNear = 0.05F;
    private float zFar = 512.0F;
    private float fov = 70.0F;
    private int width = 1;
    private int height = 1;
    private final Frustum cullFrustum = new Frustum();

    /** Puts the camera at the entity's eyes, as the game does before each frame. */
    public void setup(Entity entity, int width, int height, float fov) {
        // This is always first person at the eyes with a partial tick of 1; the game's camera also
        // handles detached third-person views placed behind or in front of the entity.
        setPosition(entity.getEyePosition(1.0F));
        setRotation(entity.getViewYRot(1.0F), entity.getViewXRot(1.0F));
        setupPerspective(0.05F, zFar, fov, width, height);
        prepareCullFrustum(getViewRotationMatrix(new Matrix4f()), createProjectionMatrixForCulling(), position);
    }

    private void setPosition(Vec3 pos) {
        position = pos;
    }

    private void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    private void setupPerspective(float zNear, float zFar, float fov, int width, int height) {
        this.zNear = zNear;
        this.zFar = zFar;
        this.fov = fov;
        this.width = width;
        this.height = height;
    }

    private Matrix4f createProjectionMatrixForCulling() {
        return new Matrix4f().perspective((float) Math.toRadians(fov), width / (float) height, zNear, zFar);
    }

    private void prepareCullFrustum(Matrix4f viewRotation, Matrix4f projection, Vec3 pos) {
        cullFrustum.prepare(new Matrix4f(projection).mul(viewRotation), pos);
    }

    public void extractRenderState(CameraRenderState state, DeltaTracker deltaTracker) {
        state.pos = position;
        state.yRot = yRot;
        state.xRot = xRot;
        state.depthFar = zFar;
    }

    /** The view rotation: looking along the yaw and pitch, with +Y up. */
    public Matrix4f getViewRotationMatrix(Matrix4f dest) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        float fx = (float) (Math.sin(yaw) * Math.cos(pitch));
        float fy = (float) -Math.sin(pitch);
        float fz = (float) (Math.cos(yaw) * Math.cos(pitch));
        return dest.setLookAlong(fx, fy, fz, 0, 1, 0);
    }

    public Matrix4f getProjectionMatrix() { return createProjectionMatrixForCulling(); }
    public Vec3 position() { return position; }
    public Frustum getCullFrustum() { return cullFrustum; }
}
