package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.fx.e;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin263.CameraAccessor263;

import java.lang.reflect.Field;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Per-quadrant fx camera state. Captures the demo fx renderer's view,
 * projection and camera position for each quadrant, installs them (and the
 * quadrant's view pose on the live camera) per draw, and restores the values
 * pinned at frame start.
 */
public final class FxCameras263 {
    private FxCameras263() {}

    private static Field viewField;
    private static Field projField;
    private static Field lastViewProjField;
    private static Field cameraField;
    private static boolean ready;
    private static boolean failed;

    /**
     * Per-quadrant snapshots, slots 0 to 7; a null slot makes use skip that quadrant.
     */
    private static final Matrix4f[] VIEW = new Matrix4f[QuadState.MAX];
    private static final Matrix4f[] PROJ = new Matrix4f[QuadState.MAX];
    // Camera positions captured alongside the matrices.
    private static final Vec3[] CAM = new Vec3[QuadState.MAX];

    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            viewField = e.class.getDeclaredField("f");
            viewField.setAccessible(true);
            projField = e.class.getDeclaredField("g");
            projField.setAccessible(true);
            lastViewProjField = e.class.getDeclaredField("h");
            lastViewProjField.setAccessible(true);
            cameraField = e.class.getDeclaredField("i");
            cameraField.setAccessible(true);
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] fx camera hooks unavailable", t);
            return false;
        }
    }

    private static Camera liveCamera() {
        return Minecraft.getInstance().gameRenderer.mainCamera();
    }

    /** Snapshot this quadrant's matrices and camera position. */
    public static void captureQuadrant(int slot) {
        if (!ensure() || slot < 0 || slot >= QuadState.MAX) return;
        try {
            // Copied, since the demo's matrices are updated in place and a kept reference would
            // change under us.
            VIEW[slot] = new Matrix4f((Matrix4f) viewField.get(null));
            PROJ[slot] = new Matrix4f((Matrix4f) projField.get(null));
            // A camera value that is not a Vec3 stores null, and use then leaves the demo camera
            // untouched.
            CAM[slot] = cameraField.get(null) instanceof Vec3 v ? v : null;
        } catch (Throwable ignored) {
        }
    }

    /** Frame start: pin the current matrices, camera position and live camera pose. */
    public static void begin() {
        if (!ensure()) return;
        try {
            savedView = new Matrix4f((Matrix4f) viewField.get(null));
            savedProj = new Matrix4f((Matrix4f) projField.get(null));
            savedLastViewProj = new Matrix4f((Matrix4f) lastViewProjField.get(null));
            // The Vec3 reference is stored as is; end writes it back.
            savedCamera = (Vec3) cameraField.get(null);
            Camera camera = liveCamera();
            // With no live camera the pose fields keep their earlier values.
            if (camera != null) {
                var accessor = (CameraAccessor263) camera;
                savedPosePos = accessor.starQuartet$getPositionField();
                savedPoseXRot = accessor.starQuartet$getXRotField();
                savedPoseYRot = accessor.starQuartet$getYRotField();
            }
        } catch (Throwable ignored) {
        }
    }

    private static Matrix4f savedView;
    private static Matrix4f savedProj;
    private static Matrix4f savedLastViewProj;
    private static Vec3 savedCamera;
    // The live camera pose pinned at frame start.
    private static Vec3 savedPosePos;
    private static float savedPoseXRot, savedPoseYRot;

    /** Installs the quadrant's view, projection, combined view-projection and
     *  camera position, and puts the quadrant's view pose on the live camera. */
    public static void use(int slot) {
        // Both matrices are needed; a slot never captured is skipped and the previous quadrant's
        // state stays.
        if (!ensure() || slot < 0 || slot >= QuadState.MAX || VIEW[slot] == null || PROJ[slot] == null) return;
        try {
            ((Matrix4f) viewField.get(null)).set(VIEW[slot]);
            ((Matrix4f) projField.get(null)).set(PROJ[slot]);
            ((Matrix4f) lastViewProjField.get(null)).set(PROJ[slot]).mul(VIEW[slot]);
            if (CAM[slot] != null) cameraField.set(null, CAM[slot]);
            QuadState.View v = QuadState.VIEWS[slot];
            Camera c = liveCamera();
            if (v != null && c != null) {
                var accessor = (CameraAccessor263) c;
                accessor.starQuartet$setPosition(v.pos());
                // Order is yaw then pitch, matching end's call with the pinned y and x rotations.
                accessor.starQuartet$setRotation(v.yaw(), v.pitch());
            }
        } catch (Throwable ignored) {
        }
    }

    /** Frame end: restore the values pinned by {@link #begin}. */
    public static void end() {
        // Before the first begin there is nothing pinned, so end does nothing.
        if (!ensure() || savedView == null) return;
        try {
            ((Matrix4f) viewField.get(null)).set(savedView);
            ((Matrix4f) projField.get(null)).set(savedProj);
            ((Matrix4f) lastViewProjField.get(null)).set(savedLastViewProj);
            if (savedCamera != null) cameraField.set(null, savedCamera);
            Camera c = liveCamera();
            if (c != null && savedPosePos != null) {
                var accessor = (CameraAccessor263) c;
                accessor.starQuartet$setPosition(savedPosePos);
                // Y rotation goes first as yaw and x rotation second as pitch, the same order use
                // passes.
                accessor.starQuartet$setRotation(savedPoseYRot, savedPoseXRot);
            }
        } catch (Throwable ignored) {
        }
    }
}
