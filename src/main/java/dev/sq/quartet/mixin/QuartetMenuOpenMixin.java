package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.magic.h;

import dev.sq.quartet.client.WsSetup263;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link WsSetup263} take the demo's menu open: during a session it opens the setup,
 * while the setup is open it goes back.
 */
@Mixin(h.class)
abstract class QuartetMenuOpenMixin {

    @Inject(method = "a(Lnet/minecraft/client/Minecraft;)V", at = @At("HEAD"), cancellable = true)
    private static void starQuartet$interceptOpen(Minecraft mc, CallbackInfo ci) {
        // Cancelling skips the demo's open entirely. When interceptOpen returns false, the demo's
        // menu opens as usual.
        if (WsSetup263.interceptOpen()) ci.cancel();
    }
}
