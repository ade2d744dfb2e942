/*
 * Reads and sets a hidden flag on the client HUD through a mixin accessor, reporting false or
 * doing nothing when the client or its gui is absent.
 */
package dev.sq.quartet.client;

import dev.sq.quartet.mixin263.HudAccessor263;

import net.minecraft.client.Minecraft;

public final class HudHooks263 {
    private HudHooks263() {
    }

    public static boolean isHidden() {
        var minecraft = Minecraft.getInstance();
        return minecraft != null && minecraft.gui != null && ((HudAccessor263) minecraft.gui.hud).starQuartet$isHidden();
    }

    public static void setHidden(boolean hidden) {
        var minecraft = Minecraft.getInstance();
        if (minecraft != null && minecraft.gui != null) {
            ((HudAccessor263) minecraft.gui.hud).starQuartet$setHidden(hidden);
        }
    }
}
