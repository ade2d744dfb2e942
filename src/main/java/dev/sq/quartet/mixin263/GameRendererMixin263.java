package dev.sq.quartet.mixin263;

import com.mojang.renderpearl.api.textures.GpuTextureView;

import dev.sq.quartet.client.QuadScreen263;
import dev.sq.quartet.client.QuadState;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the single level render with the quartet's four views while the
 * quartet is active, and hides the held item meanwhile.
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin263 {

    /**
     * Cancellable at HEAD so the normal single-view render is skipped entirely while the quartet
     * is active.
     */
    @Inject(method = "renderLevel", at = @At("HEAD"), cancellable = true)
    private void starQuartet$fourViews(CallbackInfo ci) {
        // The per-view renderLevel calls run inside the quad pass and fall through here.
        if (QuadState.active && !QuadState.inQuadPass) {
            // Cancel before rendering the four views, so the vanilla body never runs for this
            // outer call.
            ci.cancel();
            // Each quarter calls renderLevel again with inQuadPass set, which the guard above lets
            // through.
            QuadScreen263.renderAll((GameRenderer) (Object) this);
        }
    }

    @Inject(method = "renderItemInHand", at = @At("HEAD"), cancellable = true)
    private void starQuartet$hideHand(CameraRenderState cameraState, PlayerRenderState playerState,
                                      GpuTextureView textureView, CallbackInfo ci) {
        // Also applies inside the quad pass, so no quarter draws the hand.
        if (QuadState.active) ci.cancel();
    }
}
