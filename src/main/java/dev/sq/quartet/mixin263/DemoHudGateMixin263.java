package dev.sq.quartet.mixin263;

import cyou.rimuru.shootingstardemo.client.cinematic.d;
import cyou.rimuru.shootingstardemo.client.fx.a;
import cyou.rimuru.shootingstardemo.client.fx.e;

import dev.sq.quartet.client.Compat;
import dev.sq.quartet.client.DemoHudGate;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The reader of {@link DemoHudGate}: the demo's effect, cinematic and cast-title HUD layers are
 * skipped while {@link DemoHudGate#blocked()}; the overlay runs them per cell inside the gate.
 */
@Mixin({e.class, d.class, a.class})
public abstract class DemoHudGateMixin263 {

    // require = 0 lets the game start even if one of the three classes lacks this method. That
    // class's layer is then never gated.
    @Inject(method = "a(Lnet/minecraft/client/gui/GuiGraphicsExtractor;F)V", at = @At("HEAD"),
        cancellable = true, require = 0)
    private static void starQuartet$gate(GuiGraphicsExtractor g, float partial, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole layer for this frame.
        if (Compat.guardGet("demo HUD gate", DemoHudGate::blocked)) ci.cancel();
    }
}
