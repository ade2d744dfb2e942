package dev.sq.quartet.mixin263;

import cyou.rimuru.shootingstardemo.client.cinematic.d;
import cyou.rimuru.shootingstardemo.client.cinematic.i;

import dev.sq.quartet.client.CinemaDirector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link CinemaDirector} override the engine director's per-clip weight
 * and playback time. A {@code null} answer leaves the engine's own
 * computation untouched.
 */
@Mixin(d.class)
public abstract class CutsceneDirectorMixin263 {

    /** a(i): clip weight, replaced when the quartet supplies one. */
    @Inject(method = "a(Lcyou/rimuru/shootingstardemo/client/cinematic/i;)F", at = @At("HEAD"),
        cancellable = true, require = 0)
    private static void starQuartet$weight(i clip, CallbackInfoReturnable<Float> cir) {
        // Mixin's require = 0 lets this injection silently not apply if the target signature is
        // absent; the engine then always computes its own weight.
        Float forced = CinemaDirector.quartetWeight(clip);
        // Setting a return value at HEAD cancels the method, so the engine's weight calculation
        // never runs for this clip.
        if (forced != null) cir.setReturnValue(forced);
    }

    /** a(i, ticks): clip time, replaced when the quartet supplies one. */
    @Inject(method = "a(Lcyou/rimuru/shootingstardemo/client/cinematic/i;F)F", at = @At("HEAD"),
        cancellable = true, require = 0)
    private static void starQuartet$time(i clip, float ticksSincePause,
                                         CallbackInfoReturnable<Float> cir) {
        // ticksSincePause is passed through unchanged; the quartet answer is used as the final
        // clip time, not added to the engine's.
        Float absolute = CinemaDirector.quartetTime(clip, ticksSincePause);
        // A null answer falls through to the engine's own time computation.
        if (absolute != null) cir.setReturnValue(absolute);
    }
}
