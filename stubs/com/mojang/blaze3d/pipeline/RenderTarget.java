// Stand-in for the game's RenderTarget: a colour and a depth texture with their views.
package com.mojang.blaze3d.pipeline;

import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;

public class RenderTarget {
    public final int width;
    public final int height;
    protected GpuFormat colorFormat;
    protected GpuFormat depthFormat;
    protected GpuTexture colorTexture;
    protected GpuTextureView colorTextureView;
    protected GpuTexture depthTexture;
    protected GpuTextureView depthTextureView;

    public RenderTarget(String label, int width, int height, GpuFormat colorFormat, GpuFormat depthFormat) {
        this.width = width;
        this.height = height;
        this.colorFormat = colorFormat;
        this.depthFormat = depthFormat;
        colorTexture = new GpuTexture(label + " colour");
        colorTextureView = new GpuTextureView(colorTexture);
        depthTexture = new GpuTexture(label + " depth");
        depthTextureView = new GpuTextureView(depthTexture);
    }

    /**
     * This stub only drops the four references. The game's RenderTarget closes each GPU texture
     * and view before clearing it.
     */
    public void destroyBuffers() {
        colorTexture = depthTexture = null;
        colorTextureView = depthTextureView = null;
    }

    public GpuTexture getColorTexture() { return colorTexture; }
    public GpuTexture getDepthTexture() { return depthTexture; }
    public GpuTextureView getColorTextureView() { return colorTextureView; }
}
