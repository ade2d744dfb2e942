package dev.sq.quartet.mixin263;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.client.QuadState;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Section compilation runs once per frame during the quad pass; draw
 * extraction still runs per quarter and is logged at a throttled rate.
 */
@Mixin(LevelRenderer.class)
public class LevelRendererMixin263 {

    /** cancel compile step: only the first quarter per outer frame owns it. */
    @Inject(method = "compileSections", at = @At("HEAD"), cancellable = true)
    private void starQuartet$compileOncePerFrame(CallbackInfo ci) {
        // Quarter 0 compiles; quarters 1 to 3 reuse the result, which relies on the view area not
        // recentring between them.
        if (QuadState.inQuadPass && QuadState.currentIndex > 0) ci.cancel();
    }

    @Inject(method = "extractSectionDrawGroups", at = @At("RETURN"))
    private void starQuartet$logExtractedDraws(CallbackInfoReturnable<Integer> cir) {
        // Post-increment logs on calls 0, 480, 960 and so on, one line per 480 quad-pass
        // extractions.
        if (QuadState.inQuadPass && starQuartet$drawThrottle++ % 480 == 0) {
            // The logged value is whatever extractSectionDrawGroups returned.
            StarQuartet.LOGGER.info("[Star Quartet] dbg draws largestIndex={}", cir.getReturnValue());
        }
    }

    /**
     * Static, so the throttle is shared by every LevelRenderer instance.
     */
    private static int starQuartet$drawThrottle;
}
