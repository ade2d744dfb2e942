/*
 * Two HEAD injections into static methods of d let CinemaDirector answer first for a cue's float
 * results: quartetWeight stands in for a(i), and quartetTime for a(i, float). A non-null answer
 * cancels the target and becomes its return value, while null lets the target compute its own.
 * With require = 0, a target that cannot be matched is skipped without an error.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.cinematic.d;
import cyou.rimuru.shootingstardemo.client.cinematic.i;

import dev.sq.quartet.client.CinemaDirector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link CinemaDirector} supply a cinematic cue's camera weight and time.
 * When it answers null the base implementation runs unchanged.
 */
@Mixin(d.class)
public abstract class CutsceneDirectorMixin {

    @Inject(method = "a(Lcyou/rimuru/shootingstardemo/client/cinematic/i;)F",
            at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$weight(i cue, CallbackInfoReturnable<Float> cir) {
        Float weight = CinemaDirector.quartetWeight(cue);
        // Setting a return value on this cancellable callback skips the rest of the target, so a
        // weight of 0 still overrides; only null defers.
        if (weight != null) cir.setReturnValue(weight);
    }

    @Inject(method = "a(Lcyou/rimuru/shootingstardemo/client/cinematic/i;F)F",
            at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$time(i cue, float partial, CallbackInfoReturnable<Float> cir) {
        Float time = CinemaDirector.quartetTime(cue, partial);
        // partial is passed on unchanged, so CinemaDirector sees the same argument the target
        // would have used.
        if (time != null) cir.setReturnValue(time);
    }
}
