/*
 * Moves two text draws inside p.a(GuiGraphicsExtractor, fx.d), the first q.d call and the first
 * q.c call, by StrikeHudStack.offset(this). Each hook rewrites argument index 4, the second int
 * after the String, which the class comment treats as y.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.fx.p;

import dev.sq.quartet.client.StrikeHudStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Shifts Star's title and clock by the shared strike HUD offset. */
@Mixin(p.class)
abstract class StarFxHudStackMixin {

    /**
     * ordinal = 0 selects the first q.d call in the method body.
     */
    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lcyou/rimuru/shootingstardemo/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/client/fx/q;d(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 0),
            index = 4)
    private int starQuartet$titleY(int y) {
        return y + StrikeHudStack.offset(this);
    }

    /**
     * q.c ordinals are counted apart from q.d, so 0 is its first call.
     */
    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lcyou/rimuru/shootingstardemo/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/client/fx/q;c(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 0),
            index = 4)
    private int starQuartet$clockY(int y) {
        // Uses the same offset as the title, so the title and clock stay the same distance apart.
        return y + StrikeHudStack.offset(this);
    }
}
