// Stand-in for the demo's HUD text helper: d draws a caption, c the clock.
package cyou.rimuru.shootingstardemo.client.fx;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class q {
    private q() {}

    public static void d(GuiGraphicsExtractor graphics, Font font, String text, int x, int y, int color, float alpha) {
        graphics.text(font, text, x, y, color, true);
    }

    public static void c(GuiGraphicsExtractor graphics, Font font, String text, int x, int y, int color, float alpha) {
        graphics.text(font, text, x, y, color, false);
    }
}
