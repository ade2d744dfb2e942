package dev.sq.quartet.mixin;

import dev.sq.quartet.client.ReticleHover;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Smooths the reticle's hover value before it is drawn. */
@Mixin(targets = "cyou/rimuru/shootingstardemo/client/magic/k")
abstract class QuartetMenuReticleMixin {

    // The first float argument of the reticle draw call.
    @ModifyArg(
            method = "b(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIFF)V",
            at = @At(value = "INVOKE",
                     target = "Lcyou/rimuru/shootingstardemo/client/magic/c;a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIIFF)V"),
            index = 4)
    private static float starQuartet$reticleHover(float mul) {
        // Index 4 is the first float of c.a (after the graphics object and three ints), the hover
        // multiplier, and it is smoothed before drawing.
        return ReticleHover.smooth(mul);
    }
}
