/*
 * Injects at the head of the target's static String-to-Component method, so StarQuartetMenu is
 * asked for a hint before the target runs; a null from sliderHint leaves the target to run
 * unchanged.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.magic.h;

import dev.sq.quartet.menu.StarQuartetMenu;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Puts the quartet entry's hint on its slider row; other rows keep the demo's hint. */
@Mixin(h.class)
abstract class QuartetMenuHintMixin {

    @Inject(method = "a(Ljava/lang/String;)Lnet/minecraft/network/chat/Component;",
            at = @At("HEAD"), cancellable = true)
    private static void starQuartet$quartetHint(String rowKey, CallbackInfoReturnable<Component> cir) {
        Component hint = StarQuartetMenu.sliderHint(rowKey);
        // On a cancellable injection, setReturnValue also skips the rest of the target method, so
        // only the quartet hint is returned for that key.
        if (hint != null) cir.setReturnValue(hint);
    }
}
