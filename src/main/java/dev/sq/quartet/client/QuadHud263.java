/*
 * Draws the backdrop as a single fill over the GUI-scaled screen, skipping any draw while the fade
 * is near zero.
 */
package dev.sq.quartet.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

// Fade-to-black backdrop over the whole screen, its opacity taken from QuadState.fadeAlpha.
public final class QuadHud263 {
    private QuadHud263() {
    }

    public static void extract(GuiGraphicsExtractor graphics, DeltaTracker tickCounter) {
        float fade = QuadState.fadeAlpha;
        if (fade <= 0.001F) return;
        Minecraft minecraft = Minecraft.getInstance();
        // Only the alpha byte is set, with RGB zero: fade 0.5 gives 127, i.e. 0x7F000000, and
        // values past 1.0 clamp to 255.
        graphics.fill(0, 0, minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight(),
                Math.min(255, Math.max(0, (int) (fade * 255.0F))) << 24);
    }
}
