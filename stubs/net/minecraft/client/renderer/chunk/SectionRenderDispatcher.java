// Stand-in for the game's SectionRenderDispatcher: only its render sections (16-block cubes).
package net.minecraft.client.renderer.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class SectionRenderDispatcher {

    public static class RenderSection {
        private final BlockPos origin;
        private CompiledSectionMesh mesh = CompiledSectionMesh.UNCOMPILED;

        public RenderSection(BlockPos origin) {
            this.origin = origin;
        }

        public BlockPos getRenderOrigin() { return origin; }
        public CompiledSectionMesh getSectionMesh() { return mesh; }
        /**
         * Sets a fresh mesh at once on the calling thread; the game builds section meshes as
         * queued tasks.
         */
        public void compile() { mesh = new CompiledSectionMesh(); }

        public AABB getBoundingBox() {
            return new AABB(origin.getX(), origin.getY(), origin.getZ(),
                    origin.getX() + 16, origin.getY() + 16, origin.getZ() + 16);
        }
    }
}
