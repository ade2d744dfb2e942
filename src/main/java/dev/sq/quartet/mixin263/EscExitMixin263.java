package dev.sq.quartet.mixin263;

import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.Screen263;
import dev.sq.quartet.client.WsSetup263;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ESC handling on the raw key press: an open WsSetup walks back one page,
 * otherwise an active quartet is exited outright. Both step aside while a
 * {@code Screen263} is open.
 */
@Mixin(KeyboardHandler.class)
public abstract class EscExitMixin263 {

    /**
     * Shadowed so the handler can pass the running client to QuadState.hardExit.
     */
    @Shadow
    private Minecraft minecraft;

    @Inject(method = "keyPress(JILnet/minecraft/client/input/KeyEvent;)V", at = @At("HEAD"),
        cancellable = true, require = 0)
    private void starQuartet$escExits(long windowHandle, int action, KeyEvent event, CallbackInfo ci) {
        // Only the initial press counts; repeats and releases of ESC pass through untouched.
        if (action != GLFW.GLFW_PRESS || !event.isEscape()) return;

        // Open WsSetup pages own ESC and walk back one page.
        if (WsSetup263.open && !Screen263.isOpen()) {
            // Cancelling stops vanilla from also opening the pause menu on the same press.
            WsSetup263.back();
            ci.cancel();
            return;
        }

        // With no active quartet, ESC reaches vanilla as usual.
        if (!QuadState.active || minecraft == null) return;
        if (Screen263.isOpen()) return;

        // Exit happens on the press itself; cancelling keeps vanilla from reacting to the same
        // key.
        QuadState.hardExit(minecraft);
        ci.cancel();
    }
}
