/*
 * Reads two private GameRenderer fields: the main render target and the global settings uniform.
 */
package dev.sq.quartet.mixin263;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.GlobalSettingsUniform;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The game renderer's main target and global settings uniform. */
@Mixin(GameRenderer.class)
public interface GameRendererAccessor263 {

    /**
     * Only a getter; the target's textures can still be swapped through RenderTargetAccessor263.
     */
    @Accessor("mainTarget")
    RenderTarget starQuartet$mainTarget();

    @Accessor("globalSettingsUniform")
    GlobalSettingsUniform starQuartet$globalSettingsUniform();
}
