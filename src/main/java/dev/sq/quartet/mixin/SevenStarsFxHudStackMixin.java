/*
 * Moves three HUD text draws inside l.a(GuiGraphicsExtractor, fx.d) by
 * StrikeHudStack.offset(this): the first and second calls to q.d and the first call to q.c. Each
 * hook rewrites argument index 4, the second int after the String, which the class comment treats
 * as y. All three use the same instance for the offset, so the captions and clock move as one
 * block.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.fx.l;

import dev.sq.quartet.client.StrikeHudStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Shifts Seven Stars' inbound/landed captions and clock by the shared strike HUD offset. */
@Mixin(l.class)
abstract class SevenStarsFxHudStackMixin {

    /**
     * ordinal = 0 is the first q.d call in the method body. Reordering those calls would move a
     * different caption.
     */
    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lcyou/rimuru/shootingstardemo/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/client/fx/q;d(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 0),
            index = 4)
    private int starQuartet$inboundY(int y) {
        // Example: with y = 30 and an offset of 10 the caption is drawn at 40, and an offset of 0
        // leaves it unmoved.
        return y + StrikeHudStack.offset(this);
    }

    /**
     * ordinal = 1 is the second q.d call, in the same count as the inbound hook.
     */
    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lcyou/rimuru/shootingstardemo/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/client/fx/q;d(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 1),
            index = 4)
    private int starQuartet$landedY(int y) {
        return y + StrikeHudStack.offset(this);
    }

    /**
     * The q.c ordinal is counted separately from q.d, so 0 here means the first q.c call.
     */
    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lcyou/rimuru/shootingstardemo/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/client/fx/q;c(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 0),
            index = 4)
    private int starQuartet$clockY(int y) {
        // Adds the same offset as the two captions, so the clock keeps its distance from them.
        return y + StrikeHudStack.offset(this);
    }
}
