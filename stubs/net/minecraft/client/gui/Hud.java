// Stand-in for the game's HUD: the HUD layers that mods register (drawn every frame, hidden HUD or
// not), then the crosshair and a line for the held item, unless hidden.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;

public class Hud {
    /** HUD layers registered by mods, drawn over the whole screen every frame, the HUD hidden or not. */
    public static final List<BiConsumer<GuiGraphicsExtractor, DeltaTracker>> LAYERS = new ArrayList<>();

    private final Minecraft minecraft;
    private boolean hidden;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        for (BiConsumer<GuiGraphicsExtractor, DeltaTracker> layer : LAYERS) layer.accept(graphics, delta);
        if (hidden) return;
        extractCrosshair(graphics, delta);
        if (minecraft.player != null && !minecraft.player.getMainHandItem().isEmpty()) {
            graphics.text(minecraft.font, "hotbar: " + minecraft.player.getMainHandItem().item().id(),
                    graphics.guiWidth() / 2 - 60, graphics.guiHeight() - 20, 0xFFFFFFFF, true);
        }
    }

    private void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        graphics.text(minecraft.font, "+ (crosshair)", graphics.guiWidth() / 2, graphics.guiHeight() / 2, 0xFFFFFFFF, false);
    }
}
