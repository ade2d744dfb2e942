package dev.sq.quartet.mixin263;

import dev.sq.quartet.client.Compat;
import dev.sq.quartet.client.WsSetup263;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While WsSetup is open, the local player's mouse turn is replaced by the deltas
 * {@link WsSetup263#limitTurn} allows.
 */
@Mixin(Entity.class)
public abstract class TurnLimitMixin263 {

    /** Set during the re-call, so the limited turn passes through. */
    @Unique
    private static boolean starQuartet$limiting;

    @Inject(method = "turn(DD)V", at = @At("HEAD"), cancellable = true)
    private void starQuartet$limitTurn(double dyaw, double dpitch, CallbackInfo ci) {
        // Without the limiting check, the re-call below would limit its own deltas again and
        // recurse without end. Entities other than the local player turn normally.
        if (starQuartet$limiting || !WsSetup263.open || Compat.disabled()
                || (Object) this != Minecraft.getInstance().player) return;
        // limitTurn returns the allowed yaw delta in d[0] and the allowed pitch delta in d[1].
        double[] d = WsSetup263.limitTurn(dyaw, dpitch);
        starQuartet$limiting = true;
        // finally clears the flag even if turn throws, so later turns are not passed through
        // unlimited.
        try { ((Entity) (Object) this).turn(d[0], d[1]); } finally { starQuartet$limiting = false; }
        ci.cancel();
    }
}
