// Stand-in for a section's compiled mesh; UNCOMPILED marks a section not built yet.
package net.minecraft.client.renderer.chunk;

public class CompiledSectionMesh {
    public static final CompiledSectionMesh UNCOMPILED = new CompiledSectionMesh();
}
