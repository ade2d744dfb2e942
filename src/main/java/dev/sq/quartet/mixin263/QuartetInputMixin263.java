/*
 * Hooks the attack, use and held-attack entry points of the client. Each click is offered to
 * WsSetup263 with a button index, 0 for attack and 1 for use, then to QuartetClient, and the first
 * that reports it consumed the click ends the vanilla method at its head. Held attack is blocked
 * outright while the quartet is active.
 */
package dev.sq.quartet.mixin263;

import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.QuartetClient;
import dev.sq.quartet.client.WsSetup263;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.component.SwingAnimation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Routes attack/use clicks to WsSetup first, then to {@link QuartetClient};
 * a consumed click never reaches vanilla.
 */
@Mixin(Minecraft.class)
public abstract class QuartetInputMixin263 {

    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
    private void starQuartet$attack(CallbackInfoReturnable<Boolean> cir) {
        if (WsSetup263.click(0)) {
            // Setting a return value on a cancellable callback also ends startAttack here, so
            // vanilla reports that no attack started.
            cir.setReturnValue(false);
            return;
        }
        if (QuartetClient.onAttack()) cir.setReturnValue(false);
    }

    @Inject(method = "startUseItem", at = @At("HEAD"), cancellable = true)
    private void starQuartet$use(CallbackInfo ci) {
        if (WsSetup263.click(1)) {
            ci.cancel();
            return;
        }
        // A use that QuartetClient consumes still swings the main hand before cancelling, while a
        // WsSetup click cancels with no swing.
        if (!QuartetClient.onUse()) return;
        Minecraft minecraft = (Minecraft) (Object) this;
        if (minecraft.player != null) {
            minecraft.player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
        }
        ci.cancel();
    }

    // No held-attack handling while the quartet is active.
    @Inject(method = "continueAttack", at = @At("HEAD"), cancellable = true)
    private void starQuartet$holdAttack(boolean wasLeftClick, CallbackInfo ci) {
        if (QuadState.active) ci.cancel();
    }
}
