// Stand-in for the demo's drawing helpers: plates, shadows, lines, rings, the reticle and the wipe,
// drawn as fills (the reticle also as a line with its hover value), and its text styles.
package cyou.rimuru.shootingstardemo.client.magic;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class c {
    /** On-screen size of one layout pixel, set before a 3D menu draws. */
    static float scale = 1.0F;

    private c() {}

    public static void a(float drawScale) {
        scale = drawScale;
    }

    /** The wipe: white over the screen, as opaque as the progress. */
    public static void a(GuiGraphicsExtractor g, int w, int h, float progress, float tick) {
        g.fill(0, 0, w, h, a(progress, 0xFFFFFF));
    }

    /** The colour with the alpha. */
    public static int a(float alpha, int rgb) {
        return (Math.round(Math.max(0.0F, Math.min(1.0F, alpha)) * 255) << 24) | (rgb & 0xFFFFFF);
    }

    /** A colour between two. */
    public static int a(int from, int to, float t) {
        int out = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int a = from >>> shift & 0xFF, b = to >>> shift & 0xFF;
            out |= Math.round(a + (b - a) * t) << shift;
        }
        return out;
    }

    /** The reticle, with its hover value. */
    public static void a(GuiGraphicsExtractor g, int x, int y, int color, float hover, float alpha) {
        g.fill(x - 2, y - 2, x + 2, y + 2, a(alpha, color));
        g.text(Minecraft.getInstance().font, String.format(Locale.ROOT, "reticle hover %.2f", hover), x + 6, y, a(alpha, color), false);
    }

    /** A rule segment. */
    public static void a(GuiGraphicsExtractor g, int x, int y, int w, int color, float content, float alpha, int mode) {
        g.fill(x, y, x + Math.round(w * content), y + 1, a(alpha, color));
    }

    /** A ring or dot. */
    public static void a(GuiGraphicsExtractor g, int x, int y, int size, int color, float alpha, int style) {
        g.fill(x, y, x + size, y + size, a(alpha, color));
    }

    /** A plate's shadow. */
    public static void b(GuiGraphicsExtractor g, int x, int y, int w, int h, int color, float alpha, int radius, boolean soft) {
        g.fill(x, y, x + w, y + h, a(alpha, color));
    }

    /** A plate. */
    public static void a(GuiGraphicsExtractor g, int x, int y, int w, int h, int color, float alpha, int radius, boolean outline) {
        g.fill(x, y, x + w, y + h, a(alpha, color));
    }

    /** A line. */
    public static void b(GuiGraphicsExtractor g, int x, int y, int w, int color, float thickness, float alpha) {
        g.fill(x, y, x + w, y + Math.max(1, Math.round(thickness)), a(alpha, color));
    }

    /** Body text. */
    public static Component a(String text) { return Component.literal(text); }

    /** Small text. */
    public static Component b(String text) { return Component.literal(text); }

    /** Heading text. */
    public static Component c(String text) { return Component.literal(text); }

    /** Heading letters, spaced. */
    public static String d(String text) { return text; }

    /** Text sized for the GUI scale. */
    public static Component a(Component text, double guiScale) { return text; }
}
