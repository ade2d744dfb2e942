package dev.sq.quartet.mixin263;

import cyou.rimuru.shootingstardemo.client.magic.c;

import dev.sq.quartet.client.DemoHudGate;
import dev.sq.quartet.client.WsSetup263;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While {@link DemoHudGate#holdWhite()} is set, the engine's wipe is replaced
 * by a plain opaque white fill, unless WsSetup is drawing its own wipe.
 */
@Mixin(value = c.class)
public abstract class WhiteWipeMixin263 {

    @Inject(method = "a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIFF)V",
        at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$holdWhite(GuiGraphicsExtractor g, int sw, int sh,
                                              float progress, float gameTick,
                                              CallbackInfo ci) {
        // When WsSetup draws its own wipe, the engine call proceeds and the white hold is not
        // applied.
        if (DemoHudGate.holdWhite() && !WsSetup263.drawingOwnWipe()) {
            // Opaque white over the same area the engine call was given.
            g.fill(0, 0, sw, sh, 0xFFFFFFFF);
            // Cancel so the engine's wipe does not draw over the white fill.
            ci.cancel();
        }
    }
}
