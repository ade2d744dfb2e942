package dev.sq.quartet.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import cyou.rimuru.shootingstardemo.client.cinematic.d;
import cyou.rimuru.shootingstardemo.client.fx.a;
import cyou.rimuru.shootingstardemo.client.fx.e;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * HUD for an active quartet: draws each view's mirrored scene texture into its grid cell,
 * blacks out unused cells, draws the cell frames, labels and control hint, then runs each
 * view's cinematic and FX HUD layers scaled into its cell. Every body runs behind
 * {@link Compat#guard} - a HUD fault may skip a frame, never the game.
 */
public final class QuartetOverlay263 {

    private QuartetOverlay263() {
    }

    private static String tr(String key, Object... args) {
        return Component.translatable(key, args).getString();
    }

    public static void extract(GuiGraphicsExtractor g, DeltaTracker delta) {
        Compat.guard("overlay", () -> extractInner(g, delta));
    }

    private static void extractInner(GuiGraphicsExtractor g, DeltaTracker delta) {
        if (!QuadState.active) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();
        int cols = QuadState.gridCols();
        int rows = QuadState.gridRows();
        // Integer division: a 427-wide screen over 3 columns gives 142-pixel cells, leaving a
        // 1-pixel strip on the right uncovered.
        int cw = Math.max(1, sw / cols);
        int ch = Math.max(1, sh / rows);
        // Views fill cells row-major: with 3 columns, view 4 sits at column 1, row 1.
        int n = QuadState.slots();

        // Scene per view, linearly filtered, drawn vertically flipped into its cell
        MirrorTarget263 mt = MirrorTarget263.INSTANCE;
        GpuSampler linear = RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR);
        for (int v = 0; v < n; v++) {
            GpuTextureView view = mt.view(v);
            if (view == null) {
                continue;
            }
            int x0 = (v % cols) * cw;
            int y0 = (v / cols) * ch;
            // The v coordinates run 1 to 0 so the render target, stored bottom-up, is drawn
            // upright.
            g.blit(view, linear, x0, y0, x0 + cw, y0 + ch, 0.0f, 1.0f, 1.0f, 0.0f);
        }
        // Cells past the last view are filled black so no world shows through the unused grid
        // area.
        for (int v = n; v < cols * rows; v++) {
            int x0 = (v % cols) * cw;
            int y0 = (v / cols) * ch;
            g.fill(x0, y0, x0 + cw, y0 + ch, 0xFF000000);
        }

        // The partial tick is read with false, taking the value without the frozen-tick override.
        float tick = delta.getGameTimeDeltaPartialTick(false);
        drawFrames(g, mc, sw, sh, cols, rows, cw, ch, n);
        drawQuadrantHuds(g, mc, tick, cols, rows, cw, ch, n);
    }

    private static void drawFrames(
            GuiGraphicsExtractor g, Minecraft mc, int sw, int sh,
            int cols, int rows, int cw, int ch, int n
    ) {
        int sep = 0xC0000000;
        for (int c = 1; c < cols; c++) {
            // Two-pixel separators straddle each cell boundary, one pixel on either side.
            g.fill(c * cw - 1, 0, c * cw + 1, sh, sep);
        }
        for (int r = 1; r < rows; r++) {
            g.fill(0, r * ch - 1, sw, r * ch + 1, sep);
        }
        Font font = mc.font;
        for (int v = 0; v < n; v++) {
            // Views without a View entry get no frame or label, though their scene may still be
            // drawn.
            QuadState.View view = QuadState.VIEWS[v];
            if (view == null) {
                continue;
            }
            int x0 = (v % cols) * cw;
            int y0 = (v / cols) * ch;
            g.fill(x0, y0, x0 + cw, y0 + 1, sep);
            g.fill(x0, y0 + ch - 1, x0 + cw, y0 + ch, sep);
            g.fill(x0, y0, x0 + 1, y0 + ch, sep);
            g.fill(x0 + cw - 1, y0, x0 + cw, y0 + ch, sep);
            g.fill(x0 + 6, y0 + 6, x0 + 14, y0 + 14, 0xFF000000 | view.accent());
            // half-size label beside the accent swatch
            g.pose().pushMatrix();
            g.pose().translate(x0 + 18, y0 + 7);
            g.pose().scale(0.5F, 0.5F);
            g.text(font, view.label(), 0, 0, view.accent() | 0xFF000000, true);
            g.pose().popMatrix();
        }
        String hint = QuadState.fired
                ? tr("hud.star_quartet.exit_hint_h")
                : tr("hud.star_quartet.controls_h",
                tr(QuadState.aimed ? "hud.star_quartet.mode_aim" : "hud.star_quartet.mode_ring"));
        // quarter-size hint, right-aligned at the bottom
        g.pose().pushMatrix();
        // The text width is scaled by the same 0.25 as the pose so the right edge lands 10 pixels
        // from the screen edge.
        g.pose().translate(sw - 10 - font.width(hint) * 0.25F, sh - 12);
        g.pose().scale(0.25F, 0.25F);
        g.text(font, hint, 0, 0, 0xE0FFFFFF, true);
        g.pose().popMatrix();
    }

    /**
     * Each view runs its own cinematic and FX HUD layers inside its cell: scissor to the cell,
     * shift the GUI matrix to its top-left, scale down to fit the grid, select the view's camera
     * and FX filter, and run the passes under the HUD gate.
     */
    private static void drawQuadrantHuds(
            GuiGraphicsExtractor g, Minecraft mc, float tick,
            int cols, int rows, int cw, int ch, int n
    ) {
        // Begin/enter are paired with exit/end in the outer finally, so a failing view cannot
        // leave the gate or cameras open.
        FxCameras263.begin();
        DemoHudGate.enter();
        try {
            // The smaller factor keeps the layers uniform: a 3x2 grid scales by 1/3 on both axes.
            float scale = Math.min(1.0F / cols, 1.0F / rows);
            for (int v = 0; v < n; v++) {
                if (QuadState.VIEWS[v] == null) {
                    continue;
                }
                int x0 = (v % cols) * cw;
                int y0 = (v / cols) * ch;
                g.enableScissor(x0, y0, x0 + cw, y0 + ch);
                g.pose().pushMatrix();
                g.pose().translate(x0, y0);
                g.pose().scale(scale, scale);
                FxCameras263.use(v);
                FxFilter.begin();
                // The inner finally restores HUD mode, filter, matrix and scissor per view, so one
                // view's failure cannot leak into the next.
                try {
                    FxFilter.only(CinemaDirector.liveFx(v));
                    // The FX layer is skipped when the view's scene weight is practically zero.
                    if (CinemaDirector.sceneWeight(v) > 0.001F) {
                        e.a(g, tick);
                    }
                    CinemaDirector.enterHudMode(v);
                    d.a(g, tick);
                    DemoCastTitles.withOnly(CinemaDirector.skillOf(v), () -> a.a(g, tick));
                } finally {
                    CinemaDirector.exitHudMode();
                    FxFilter.end();
                    g.pose().popMatrix();
                    g.disableScissor();
                }
            }
        } finally {
            DemoHudGate.exit();
            FxCameras263.end();
        }
    }
}
