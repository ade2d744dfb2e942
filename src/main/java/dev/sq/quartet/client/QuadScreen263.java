/*
 * Renders the world once for each active view slot within a single frame, each pass writing into
 * that slot's offscreen buffer. Each pass resets the effect list and may narrow it to the slot's
 * own effect. It then moves the main camera to the view, refreshes the global uniform and the
 * visible-section lists for that camera, and redirects the main target to the slot's buffer before
 * invoking the level render. QuadState's current view, index and inQuadPass are set during the
 * passes. They are cleared in finally, along with restoring the effect list and the main target's
 * textures.
 */
package dev.sq.quartet.client;

import com.mojang.blaze3d.systems.RenderSystem;

import cyou.rimuru.shootingstardemo.client.fx.o;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin263.CameraAccessor263;
import dev.sq.quartet.mixin263.GameRendererAccessor263;
import dev.sq.quartet.mixin263.GameRendererInvoker263;
import dev.sq.quartet.mixin263.ViewAreaAccessor263;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Iterator;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.RotatingSectionStorage;
import net.minecraft.client.TextureFilteringMethod;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.ViewArea;
import net.minecraft.client.renderer.chunk.CompiledSectionMesh;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.state.GameRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;

import org.joml.Matrix4f;

public final class QuadScreen263 {
    private QuadScreen263() {
    }

    public static void renderAll(GameRenderer gameRenderer) {
        Minecraft minecraft = Minecraft.getInstance();
        int width = minecraft.getWindow().getWidth();
        int height = minecraft.getWindow().getHeight();
        // A minimized window reports zero size, so no buffers are built or passes run.
        if (width <= 0 || height <= 0) return;

        DeltaTracker deltaTracker = minecraft.getDeltaTracker();
        QuadState.updateViews();
        MirrorTarget263 mirror = MirrorTarget263.INSTANCE;
        // Called every frame, but buffers are rebuilt only when the window size changes.
        mirror.ensure(((GameRendererAccessor263) gameRenderer).starQuartet$mainTarget(), width, height);
        // Shared camera state that each pass overwrites in place through applyQuadCamera.
        CameraRenderState realCameraState = gameRenderer.gameRenderState().levelRenderState.cameraRenderState;
        Camera mainCamera = gameRenderer.mainCamera();

        // dbg
        // verbose for the first few frames, then sparse
        frames++;
        // Logs frames 1 to 3 and every 120th frame, e.g. 240 logs while 241 does not.
        boolean loud = frames <= 3 || frames % 120 == 0;
        if (loud) {
            StringBuilder views = new StringBuilder();
            // One digit per slot, e.g. "1010" means slots 0 and 2 have views.
            for (int i = 0; i < QuadState.slots(); i++) views.append(QuadState.VIEWS[i] != null ? '1' : '0');
            StarQuartet.LOGGER.info("[Star Quartet] dbg renderAll#{} {}x{} views={}", frames, width, height, views);
            LevelRenderer lr = minecraft.levelRenderer;
            var sections = lr.visibleSections();
            String origin = "none";
            if (!sections.isEmpty()) {
                var first = sections.get(0).getRenderOrigin();
                origin = first.getX() + "/" + first.getY() + "/" + first.getZ();
            }
            StarQuartet.LOGGER.info("[Star Quartet] dbg vis={} near={} first={} player={}", sections.size(),
                    lr.nearbyVisibleSections().size(), origin,
                    minecraft.player != null ? minecraft.player.blockPosition().toShortString() : "-");
        }
        // Snapshot the active effects so every pass can start from the same list.
        FxFilter.begin();

        // Set before engage and the loop; the finally block clears it whether the passes succeed
        // or throw.
        QuadState.inQuadPass = true;
        mirror.engage();
        try {
            for (int index = 0; index < QuadState.slots(); index++) {
                QuadState.View view = QuadState.VIEWS[index];
                // An empty slot's buffer is neither bound nor cleared this frame.
                if (view == null) continue;

                // Resets to the snapshot so a previous pass's narrowing does not carry into this
                // one.
                FxFilter.restore();
                // The effect may be null, and only(null) then leaves no effect active for this
                // pass.
                o fx = CinemaDirector.liveFx(index);
                CinemaDirector.prepare(index, fx);
                // Outside a live preview, only this slot's own effect is rendered.
                if (!CinemaDirector.livePreview(index)) {
                    FxFilter.only(fx);
                }
                QuadState.current = view;
                QuadState.currentIndex = index;
                // Each pass gets one grid cell's size, e.g. 1920x1080 in a 2x2 grid gives 960x540;
                // Math.max keeps it at least 1 when the grid exceeds the window.
                applyQuadCamera(mainCamera, realCameraState, view, Math.max(1, width / QuadState.gridCols()),
                        Math.max(1, height / QuadState.gridRows()), deltaTracker);
                // Must follow applyQuadCamera so the uniform carries this view's camera position.
                updateGlobalCamera(gameRenderer, realCameraState);
                // Rebuilt after the camera moves, since culling uses this view's frustum; detail
                // is logged only for slot 0.
                rebuildVisibleSections(minecraft, realCameraState, loud && index == 0);
                // Bound just before rendering, so the clear and the level draw both hit this
                // slot's buffer.
                mirror.bind(index);
                ((GameRendererInvoker263) gameRenderer).starQuartet$renderLevel();
                // Runs right after the level render, while current and currentIndex still name
                // this slot.
                FxCameras263.captureQuadrant(index);
                if (loud) StarQuartet.LOGGER.info("[Star Quartet] dbg pass {} done ({})", index, view.label());
            }
        } catch (Throwable error) {
            StarQuartet.LOGGER.error("[Star Quartet] quad render failed", error);
            // One throw aborts the remaining passes for this frame; clearing the stack drops
            // matrices an interrupted pass may have left pushed.
            RenderSystem.getModelViewStack().clear();
        } finally {
            // Runs on success and failure alike, so the effect list and the main target's own
            // textures are always put back before CinemaDirector.settle.
            QuadState.current = null;
            QuadState.currentIndex = -1;
            QuadState.inQuadPass = false;
            FxFilter.end();
            mirror.disengage();
            CinemaDirector.settle();
        }
    }

    /**
     * Re-uploads the global uniform with the frame's window, option and time values but this
     * pass's camera position; game time and partial ticks become zero when the level is not being
     * rendered.
     */
    private static void updateGlobalCamera(GameRenderer gameRenderer, CameraRenderState camera) {
        GameRenderState state = gameRenderer.gameRenderState();
        ((GameRendererAccessor263) gameRenderer).starQuartet$globalSettingsUniform().update(
                state.windowRenderState.width,
                state.windowRenderState.height,
                state.optionsRenderState.glintStrength,
                state.shouldRenderLevel ? state.levelRenderState.gameTime : 0L,
                state.shouldRenderLevel ? state.levelRenderState.worldPartialTicks : 0.0F,
                state.optionsRenderState.menuBackgroundBlurriness,
                camera.pos,
                state.optionsRenderState.textureFiltering == TextureFilteringMethod.RGSS
        );
    }

    /**
     * Empties and refills the renderer's visible and nearby lists in place from every stored
     * section, keeping those inside this camera's frustum. Uncompiled sections are kept only
     * within 96 blocks (9216 = 96²), measured from the section centre.
     */
    private static void rebuildVisibleSections(Minecraft minecraft, CameraRenderState camera, boolean loud) {
        LevelRenderer levelRenderer = minecraft.levelRenderer;
        ViewArea viewArea = levelRenderer.viewArea();
        levelRenderer.clearVisibleSections();
        ObjectArrayList<SectionRenderDispatcher.RenderSection> visible = levelRenderer.visibleSections();
        ObjectArrayList<SectionRenderDispatcher.RenderSection> nearby = levelRenderer.nearbyVisibleSections();
        RotatingSectionStorage sections = ((ViewAreaAccessor263) viewArea).starQuartet$sections();
        double eyeX = camera.pos.x;
        double eyeY = camera.pos.y;
        double eyeZ = camera.pos.z;

        // dbg
        int total = 0, uncompiled = 0, culled = 0;
        for (Iterator<?> iterator = sections.iterator(); iterator.hasNext();) {
            SectionRenderDispatcher.RenderSection section = (SectionRenderDispatcher.RenderSection) iterator.next();
            // Empty storage slots are skipped and not counted.
            if (section == null) continue;
            total++;
            // Skip uncompiled sections farther than 96 blocks from the camera.
            if (section.getSectionMesh() == CompiledSectionMesh.UNCOMPILED) {
                uncompiled++;
                BlockPos origin = section.getRenderOrigin();
                // Adding 8 measures from the centre of a 16-block section rather than its corner.
                double cx = origin.getX() + 8 - eyeX;
                double cy = origin.getY() + 8 - eyeY;
                double cz = origin.getZ() + 8 - eyeZ;
                // E.g. an uncompiled section with origin x 96 and the eye at 0 gives cx 104,
                // squared 10816 > 9216, so it is skipped.
                if (cx * cx + cy * cy + cz * cz > 9216.0) continue;
            }
            if (!camera.cullFrustum.isVisible(section.getBoundingBox())) {
                culled++;
                continue;
            }
            visible.add(section);
            BlockPos origin = section.getRenderOrigin();
            double sx = origin.getX() + 8 - eyeX;
            double sy = origin.getY() + 8 - eyeY;
            double sz = origin.getZ() + 8 - eyeZ;
            // Within 64 blocks (4096 = 64²) counts as nearby, e.g. offsets (40, 0, 40) give 3200
            // and qualify.
            if (sx * sx + sy * sy + sz * sz < 4096.0) nearby.add(section);
        }
        if (loud) StarQuartet.LOGGER.info("[Star Quartet] dbg refill total={} uncompiled={} culled={} added={}", total, uncompiled, culled, visible.size());
    }

    /**
     * Moves the main camera to the view's position and rotation and sets its perspective from the
     * view's fov and the cell size. It then extracts the camera into the shared state and rebuilds
     * the cull frustum. The frustum is copied in after extraction, so the state ends with the one
     * built from this view.
     */
    private static void applyQuadCamera(Camera camera, CameraRenderState cameraState, QuadState.View view, int width, int height, DeltaTracker deltaTracker) {
        CameraAccessor263 cameraAccessor = (CameraAccessor263) camera;
        cameraAccessor.starQuartet$setPosition(view.pos());
        cameraAccessor.starQuartet$setRotation(view.yaw(), view.pitch());
        // Near plane 0.05; the far plane is read from the state's current depthFar.
        cameraAccessor.starQuartet$setupPerspective(0.05F, cameraState.depthFar, view.fov(), width, height);
        camera.extractRenderState(cameraState, deltaTracker);

        Matrix4f projection = cameraAccessor.starQuartet$createProjectionMatrixForCulling();
        cameraAccessor.starQuartet$prepareCullFrustum(camera.getViewRotationMatrix(new Matrix4f()), projection, camera.position());
        cameraState.cullFrustum.set(camera.getCullFrustum());
    }

    /**
     * Counts renderAll calls since class load and sets the logging cadence.
     */
    private static int frames;
}
