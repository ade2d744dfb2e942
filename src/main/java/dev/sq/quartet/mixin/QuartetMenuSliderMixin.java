package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.magic.h;
import cyou.rimuru.shootingstardemo.magic.d;

import dev.sq.quartet.menu.StarQuartetMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When the base lookup finds no skill for a key, falls back to the quartet
 * pseudo-skill from {@link StarQuartetMenu}.
 */
@Mixin(h.class)
abstract class QuartetMenuSliderMixin {

    @Inject(method = "g(Ljava/lang/String;)Lcyou/rimuru/shootingstardemo/magic/d;",
            at = @At("RETURN"), cancellable = true)
    private static void starQuartet$quartetSkill(String key, CallbackInfoReturnable<d> cir) {
        // Only fills gaps: a real skill found by the base lookup always wins over a pseudo-skill.
        if (cir.getReturnValue() != null) return;
        // A null here means the key is not a quartet row, so the null result stands.
        d ours = StarQuartetMenu.pseudoSkill(key);
        if (ours != null) cir.setReturnValue(ours);
    }
}
