/*
 * Hooks two static methods of client.magic.k at RETURN and replaces whatever they computed. a(d)
 * returns an int and b(d) returns a float, and both depend only on whether s.j() is non-null.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.magic.d;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sets the menu row pitch and tail: skills whose {@code j()} is non-null get
 * 80 and 46, all others 33 and 0.
 */
@Mixin(targets = "cyou/rimuru/shootingstardemo/client/magic/k")
abstract class QuartetMenuLayoutMixin {

    @Inject(method = "a(Lcyou/rimuru/shootingstardemo/magic/d;)I",
            at = @At("RETURN"), cancellable = true)
    private static void starQuartet$pitch(d s, CallbackInfoReturnable<Integer> cir) {
        // Because this always sets a value, k's own result is never used. A null skill takes the
        // 33 branch, since the null check short-circuits before j() is called.
        cir.setReturnValue(s != null && s.j() != null ? 80 : 33);
    }

    @Inject(method = "b(Lcyou/rimuru/shootingstardemo/magic/d;)F",
            at = @At("RETURN"), cancellable = true)
    private static void starQuartet$tail(d s, CallbackInfoReturnable<Float> cir) {
        // Follows the same split as the pitch, so a row given 80 always also gets 46, and a row
        // given 33 gets 0.
        cir.setReturnValue(s != null && s.j() != null ? 46.0F : 0.0F);
    }
}
