package dev.sq.quartet.mixin263;

import dev.sq.quartet.client.QuartetClient;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drains pending presses of the social-interactions key before vanilla's
 * keybind handling sees them, whenever {@link QuartetClient#shouldStealSocialKey}
 * says so.
 */
@Mixin(Minecraft.class)
public abstract class SocialKeyMixin263 {

    @Inject(method = "handleKeybinds", at = @At("HEAD"), require = 0)
    private void starQuartet$stealSocialKey(CallbackInfo ci) {
        // Runs at HEAD, before vanilla processes any keybind this tick.
        Minecraft mc = (Minecraft) (Object) this;
        if (QuartetClient.shouldStealSocialKey(mc)) {
            // consumeClick returns true once per queued press, so looping clears all of them;
            // stopping after one would let the rest open the social screen.
            while (mc.options.keySocialInteractions.consumeClick()) {
                // drain every queued click
            }
        }
    }
}
