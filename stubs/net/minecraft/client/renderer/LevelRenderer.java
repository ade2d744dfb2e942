// Stand-in for the game's LevelRenderer: the visible and nearby section lists, section compiles
// and draw extraction.
package net.minecraft.client.renderer;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.chunk.CompiledSectionMesh;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

public class LevelRenderer {
    private final ViewArea viewArea = new ViewArea();
    private final ObjectArrayList<SectionRenderDispatcher.RenderSection> visibleSections = new ObjectArrayList<>();
    private final ObjectArrayList<SectionRenderDispatcher.RenderSection> nearbyVisibleSections = new ObjectArrayList<>();

    public ViewArea viewArea() { return viewArea; }
    public ObjectArrayList<SectionRenderDispatcher.RenderSection> visibleSections() { return visibleSections; }
    public ObjectArrayList<SectionRenderDispatcher.RenderSection> nearbyVisibleSections() { return nearbyVisibleSections; }

    public void clearVisibleSections() {
        visibleSections.clear();
        nearbyVisibleSections.clear();
    }

    /** The game's culling walk, before the level renders: compiled sections in the frustum. */
    public void cullSections(CameraRenderState camera) {
        viewArea.repositionCamera(camera.pos.x, camera.pos.z);
        clearVisibleSections();
        for (SectionRenderDispatcher.RenderSection section : viewArea.sections()) {
            if (section.getSectionMesh() != CompiledSectionMesh.UNCOMPILED
                    && camera.cullFrustum.isVisible(section.getBoundingBox())) visibleSections.add(section);
        }
    }

    /** Builds the uncompiled sections within 96 blocks of the camera. */
    public void compileSections(Camera camera) {
        Vec3 eye = camera.position();
        for (SectionRenderDispatcher.RenderSection section : viewArea.sections()) {
            var o = section.getRenderOrigin();
            double dx = o.getX() + 8 - eye.x, dy = o.getY() + 8 - eye.y, dz = o.getZ() + 8 - eye.z;
            // Compiles at once on the calling thread, unlike the game, which schedules section
            // builds on worker threads.
            if (section.getSectionMesh() == CompiledSectionMesh.UNCOMPILED && dx * dx + dy * dy + dz * dz <= 9216.0) {
                section.compile();
            }
        }
    }

    /** The largest index among the visible sections drawn, -1 for none. */
    public int extractSectionDrawGroups() {
        return visibleSections.size() - 1;
    }
}
