/*
 * Exposes Camera's private position and rotation fields for reading, and calls its private pose,
 * perspective and culling methods, so other client code can move the camera, rebuild its
 * projection and prepare a culling frustum outside the normal frame.
 */
package dev.sq.quartet.mixin263;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** The camera's pose fields and the setters the quad passes drive. */
@Mixin(Camera.class)
public interface CameraAccessor263 {

    @Accessor("position")
    Vec3 starQuartet$getPositionField();

    @Accessor("xRot")
    float starQuartet$getXRotField();

    @Accessor("yRot")
    float starQuartet$getYRotField();

    @Invoker("setPosition")
    void starQuartet$setPosition(Vec3 pos);

    /**
     * The arguments go yaw first, then pitch, in the order the target method takes them.
     */
    @Invoker("setRotation")
    void starQuartet$setRotation(float yRot, float xRot);

    @Invoker("setupPerspective")
    void starQuartet$setupPerspective(float zNear, float zFar, float fov, int width, int height);

    @Invoker("createProjectionMatrixForCulling")
    Matrix4f starQuartet$createProjectionMatrixForCulling();

    /**
     * Takes a view rotation, a projection such as the one from the invoker above, and the camera
     * position to cull from.
     */
    @Invoker("prepareCullFrustum")
    void starQuartet$prepareCullFrustum(Matrix4f viewRotation, Matrix4f projection, Vec3 pos);
}
