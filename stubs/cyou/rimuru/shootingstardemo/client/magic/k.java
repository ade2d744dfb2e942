// Stand-in for the demo's menu layout: a row's pitch (a) and tail (b), and the reticle (b with graphics).
package cyou.rimuru.shootingstardemo.client.magic;

import cyou.rimuru.shootingstardemo.magic.d;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class k {
    private k() {}

    static int a(d skill) {
        return 40;
    }

    static float b(d skill) {
        return 10.0F;
    }

    static void b(GuiGraphicsExtractor graphics, int x, int y, float hover, float alpha) {
        c.a(graphics, x, y, 0xFFFFFF, hover, alpha);
    }
}
