package dev.sq.quartet.mixin263;

import dev.sq.quartet.client.QuadState;

import net.minecraft.client.renderer.ViewArea;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps the view area from recentring during the quad pass, so section
 * positions stay stable across the four quarters of a frame.
 */
@Mixin(ViewArea.class)
public class ViewAreaMixin263 {

    /**
     * Returning false at HEAD reports no reposition, so nothing rebuilds the section grid
     * mid-frame.
     */
    @Inject(method = "repositionCamera", at = @At("HEAD"), cancellable = true)
    private void starQuartet$keepCenterStable(CallbackInfoReturnable<Boolean> cir) {
        if (QuadState.inQuadPass) {
            cir.setReturnValue(false);
            // Calling setReturnValue already cancels; the explicit cancel adds nothing but is
            // harmless.
            cir.cancel();
        }
    }
}
