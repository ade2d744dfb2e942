/*
 * Moves three text draws made inside f.a(GuiGraphicsExtractor, fx.d) by
 * StrikeHudStack.offset(this): the first and second calls to q.d and the first call to q.c. Each
 * hook rewrites argument index 4, the second int after the String, which the class comment treats
 * as y. All three ask for the offset with the same instance, so the texts shift together and keep
 * their spacing.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.fx.f;

import dev.sq.quartet.client.StrikeHudStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Shifts Gungnir's brace, title and clock text by the shared strike HUD offset. */
@Mixin(f.class)
abstract class GungnirFxHudStackMixin {

    /**
     * ordinal = 0 selects the first q.d call in the method body. If those calls are reordered, the
     * shift lands on a different text.
     */
    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lcyou/rimuru/shootingstardemo/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/client/fx/q;d(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 0),
            index = 4)
    private int starQuartet$braceY(int y) {
        // Example: with y = 40 and an offset of 12 the text is drawn at 52, and an offset of 0
        // leaves it where it was.
        return y + StrikeHudStack.offset(this);
    }

    /**
     * ordinal = 1 is the second q.d call, counted in the same sequence as the brace hook above.
     */
    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lcyou/rimuru/shootingstardemo/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/client/fx/q;d(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 1),
            index = 4)
    private int starQuartet$titleY(int y) {
        return y + StrikeHudStack.offset(this);
    }

    /**
     * q.c is a different target, so its ordinals are counted apart from the q.d calls and start
     * again at 0.
     */
    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lcyou/rimuru/shootingstardemo/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/client/fx/q;c(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 0),
            index = 4)
    private int starQuartet$clockY(int y) {
        return y + StrikeHudStack.offset(this);
    }
}
