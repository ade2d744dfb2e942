/*
 * Exposes a RenderTarget's color and depth formats for reading, and its color and depth textures
 * and their views for reading and writing. Each attachment has a getter and setter pair, so a
 * caller can save the current texture and view, install others, and put the saved ones back.
 */
package dev.sq.quartet.mixin263;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** A render target's formats and attachments, swapped during the quad passes. */
@Mixin(RenderTarget.class)
public interface RenderTargetAccessor263 {

    @Accessor("colorFormat")
    GpuFormat starQuartet$colorFormat();

    @Accessor("depthFormat")
    GpuFormat starQuartet$depthFormat();

    @Accessor("colorTexture")
    GpuTexture starQuartet$colorTexture();

    /**
     * Writes only this field; colorTextureView is a separate field and needs its own setter call.
     */
    @Accessor("colorTexture")
    void starQuartet$setColorTexture(GpuTexture texture);

    @Accessor("colorTextureView")
    GpuTextureView starQuartet$colorTextureView();

    @Accessor("colorTextureView")
    void starQuartet$setColorTextureView(GpuTextureView view);

    @Accessor("depthTexture")
    GpuTexture starQuartet$depthTexture();

    /**
     * Likewise, depthTextureView is not changed by this call.
     */
    @Accessor("depthTexture")
    void starQuartet$setDepthTexture(GpuTexture texture);

    @Accessor("depthTextureView")
    GpuTextureView starQuartet$depthTextureView();

    @Accessor("depthTextureView")
    void starQuartet$setDepthTextureView(GpuTextureView view);
}
