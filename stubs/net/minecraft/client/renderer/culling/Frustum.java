// Stand-in for the game's Frustum: JOML's FrustumIntersection over a projection-view matrix,
// tested in camera-relative coordinates.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class Frustum {
    private final Matrix4f matrix = new Matrix4f();
    private final FrustumIntersection intersection = new FrustumIntersection();
    private Vec3 camera = Vec3.ZERO;

    public void prepare(Matrix4f projectionView, Vec3 camera) {
        matrix.set(projectionView);
        intersection.set(matrix);
        this.camera = camera;
    }

    public void set(Frustum other) {
        prepare(other.matrix, other.camera);
    }

    public boolean isVisible(AABB box) {
        return intersection.testAab((float) (box.minX() - camera.x), (float) (box.minY() - camera.y),
                (float) (box.minZ() - camera.z), (float) (box.maxX() - camera.x),
                (float) (box.maxY() - camera.y), (float) (box.maxZ() - camera.z));
    }
}
