// Stand-in for the demo's cinematic director: the current scene (b), the last weight (h), the
// cinematic camera setting, a subject's weight and time, and the HUD layer of the current scene.
package cyou.rimuru.shootingstardemo.client.cinematic;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class d {
    static c b;
    static float h;
    private static boolean camera = true;

    private d() {}

    public static boolean c() {
        return camera;
    }

    public static void c(boolean on) {
        if (camera != on) System.out.println("[demo] cinematic camera " + (on ? "on" : "off"));
        camera = on;
    }

    /** Drops the current scene. */
    public static void g() {
        b = null;
    }

    public static float a(i subject) {
        return b != null && b.subject == subject ? b.c(0.0F) : 0.0F;
    }

    public static float a(i subject, float partial) {
        return b != null && b.subject == subject ? b.b(partial) : 0.0F;
    }

    public static void a(GuiGraphicsExtractor graphics, float partial) {
        if (b == null) return;
        float weight = a(b.subject);
        if (weight <= 0.001F) return;
        h = weight;
        graphics.text(Minecraft.getInstance().font, String.format(Locale.ROOT, "CINEMA  %s  t=%.0f",
                b.title, a(b.subject, partial)), 10, 10, 0xFFFFFFFF, true);
    }
}
