// Stand-in for a GPU texture: no pixels, only a note of what was last drawn into it.
package com.mojang.renderpearl.api.textures;

public class GpuTexture {
    public final String label;
    public String content = "";

    public GpuTexture(String label) {
        this.label = label;
    }
}
