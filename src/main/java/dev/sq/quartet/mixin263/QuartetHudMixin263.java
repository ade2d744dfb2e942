package dev.sq.quartet.mixin263;

import dev.sq.quartet.client.QuadHud263;
import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.QuartetOverlay263;
import dev.sq.quartet.client.WsSetup263;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The quartet's own HUD: overlay, quad HUD and wipe while the quartet is
 * active or fading, and the WsSetup pages in place of the vanilla HUD while
 * they are open.
 */
@Mixin(Hud.class)
public abstract class QuartetHudMixin263 {

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void starQuartet$overlay(GuiGraphicsExtractor g, DeltaTracker delta, CallbackInfo ci) {
        // The 0.001 threshold keeps drawing during fade-out after active is cleared, until alpha
        // is effectively zero.
        if (QuadState.active || QuadState.fadeAlpha > 0.001f) {
            QuartetOverlay263.extract(g, delta);
            QuadHud263.extract(g, delta);
            // The wipe draws after the overlay and HUD so it sits on top of them.
            WsSetup263.renderWipe(g);
        }
        // WsSetup pages draw in a new stratum on top of everything above and
        // replace the rest of the vanilla HUD.
        if (WsSetup263.open) {
            // A new stratum puts the pages above everything drawn so far in this frame.
            g.nextStratum();
            // Game-time partial tick, not the real-time value, drives the page animation.
            WsSetup263.render(g, delta.getGameTimeDeltaPartialTick(false));
            // Cancelling here skips the whole vanilla HUD, not just the crosshair.
            ci.cancel();
        }
    }

    /** Hide the crosshair whenever WsSetup or the quartet owns the screen. */
    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true, require = 0)
    private void starQuartet$noCrosshair(GuiGraphicsExtractor g, DeltaTracker delta, CallbackInfo ci) {
        // Skipping the crosshair is separate from the HUD cancel above, which happens only while
        // WsSetup is open.
        if (WsSetup263.open || QuadState.active) ci.cancel();
    }
}
