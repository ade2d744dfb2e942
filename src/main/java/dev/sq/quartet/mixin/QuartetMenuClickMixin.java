package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.magic.h;

import dev.sq.quartet.menu.StarQuartetMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link StarQuartetMenu} take clicks on quartet rows, and skips the info
 * handler for keys that belong to it.
 */
@Mixin(h.class)
abstract class QuartetMenuClickMixin {

    /**
     * Cancelling skips the base click handler only when the menu reports it consumed the key.
     * Other rows behave as before.
     */
    @Inject(method = "e(Ljava/lang/String;)V", at = @At("HEAD"), cancellable = true)
    private static void starQuartet$pickQuartet(String key, CallbackInfo ci) {
        if (StarQuartetMenu.onRowClicked(key)) ci.cancel();
    }

    @Inject(method = "f(Ljava/lang/String;)V", at = @At("HEAD"), cancellable = true)
    private static void starQuartet$blockQuartetInfo(String key, CallbackInfo ci) {
        // For keys owned by the quartet menu, cancelling keeps the base info handler from running.
        if (StarQuartetMenu.isOurs(key)) ci.cancel();
    }
}
