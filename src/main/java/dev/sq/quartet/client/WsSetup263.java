package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.magic.c;
import cyou.rimuru.shootingstardemo.client.magic.h;
import cyou.rimuru.shootingstardemo.magic.d;
import cyou.rimuru.shootingstardemo.magic.e;
import cyou.rimuru.shootingstardemo.star.k;

import dev.sq.quartet.Env;
import dev.sq.quartet.QuartetTesseract;
import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;
import org.joml.Vector3f;

/**
 * Setup menu drawn as flat plates placed on a sphere around the camera. Each row picks the
 * content of one screen; a side panel holds the screen count, start, reset and back controls.
 * The player looks around to aim the centre reticle at a plate and clicks to use it.
 */
public final class WsSetup263 {

    private WsSetup263() {}

    /** True while the setup menu is shown. */
    public static boolean open;

    /** True if the menu was opened while the quad show was running; back then just fades out. */
    private static boolean fromQuad;
    private static boolean prevHideGui;

    private static float clock;
    private static float yawAtOpen;
    private static String hovered;
    private static String pressed;
    private static float pressedAt = -100f;

    /** Per-plate spring state: id -> {previous, current}, interpolated with the partial tick. */
    private static final Map<String, float[]> SPRINGS = new HashMap<>();
    private static final String RETICLE_ID = "reticle";
    /** Reticle colour follows the hovered plate. */
    private static int reticleAccent = 0xF4B63F;
    private static List<Plate> lastPlates = List.of();

    // ----- time table ------------------------------------------------------------

    private static float whiteAt = -999, enterAt = -999, exitAt = -999, wipeAt = -999;     // clock timestamps
    private static int exitMode;                      // 0 open | 1 fade out and close | 2 back to the demo menu

    /** Lets the demo menu open during the hand-off in tick(). */
    private static boolean allowMenuOpen;

    /** >0 while this class draws its own wipe. */
    private static int ownWipeDepth;

    public static boolean opaque() {
        return open && exitMode == 0;
    }

    public static boolean drawingOwnWipe() { return ownWipeDepth > 0; }
    /** Draws the shared wipe while marking it as this class's own. */
    private static void wipeOwn(GuiGraphicsExtractor g, int w, int h, float a) {
        // This is a counter rather than a flag, and the finally restores it even if the draw
        // throws.
        ownWipeDepth++;
        try { c.a(g, w, h, a, 1f); } finally { ownWipeDepth--; }
    }

    // ----- constants ---------------------------------------------------------------

    private static final Vector3f SPHERE_CENTRE = new Vector3f(0, 0, 0.12f);
    private static final float RADIUS = 1.88f;
    private static final float SCALE = 1.45f;       // multiplies sphere and plate size, not MC GUI scale

    // Size of one plate pixel in world units at the sphere radius.
    private static final float UNIT_AT_FRONT =
        (float) (RADIUS * Math.tan(Math.toRadians(0.17))) * SCALE;

    private static final int ROW_W = 156, ROW_H = 22;
    private static final float ROW_X = 82;
    private static final float PANEL_X = -99;

    private static final int PANEL_W = 120, PANEL_H = 142;

    // ----- entry / exit ----------------------------------------------------------

    /** Opens the setup menu. {@code fromQuadSetup} is true when opened from the running quad show. */
    public static void open(boolean fromQuadSetup) {
        if (Compat.disabled()) return;
        try { openChecked(fromQuadSetup); }
        catch (Throwable t) { forceClose(); Compat.fail("setup open", t); }
    }

    public static void forceClose() {
        Compat.guardQuiet("setup force close", WsSetup263::closeInstant);
    }

    private static void openChecked(boolean fromQuadSetup) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        if (open) {                       // already open: cancel a pending exit
            if (exitMode != 0) { exitMode = 0; exitAt = -999; }
            // Opening again while already open, from outside the quad show, acts as back().
            if (!fromQuadSetup) back();
            return;
        }
        fromQuad = fromQuadSetup;
        open = true;
        hovered = pressed = null;
        pressedAt = -100;
        SPRINGS.clear();
        reticleAccent = 0xF4B63F;
        SPRINGS.put(RETICLE_ID, new float[2]);
        lastPlates = List.of();        // a click before the first frame must not hit stale plates
        exitMode = 0;
        exitAt = -999;
        yawAtOpen = mc.player.getYRot();
        whiteAt = clock;
        // Plates start assembling 4 ticks after the white from the quad show, or 2 ticks
        // otherwise.
        enterAt = clock + (fromQuadSetup ? 4 : 2);   // plates start assembling after the wipe
        // The hide-GUI state is saved here and restored by closeInstant().
        prevHideGui = Env.hideGui.getAsBoolean();
        Env.setHideGui.accept(true);
        DemoHudGate.setupMenu = true;
        grabMouse(mc);
        StarQuartet.LOGGER.info("[Star Quartet] setup menu opened (fromQuad={})", fromQuadSetup);
    }

    /** Fades the menu out and closes it. */
    public static void leave() {
        if (!open || exitMode != 0) return;
        exitMode = 1;
        exitAt = clock;
        DemoHudGate.holdWhiteUntilMs = 0;
    }

    /** Goes back: when opened from the quad show this is leave(); otherwise the demo menu is reopened. */
    public static void back() {
        if (Compat.disabled()) return;
        try { backChecked(); }
        catch (Throwable t) { forceClose(); Compat.fail("setup back", t); }
    }

    private static void backChecked() {
        if (!open || exitMode != 0) return;
        if (fromQuad) { leave(); return; }
        exitMode = 2;
        exitAt = clock;
    }

    /** Called before the demo menu opens; returns true if the open is handled here instead. */
    public static boolean interceptOpen() {
        return Compat.guardGet("setup intercept", WsSetup263::interceptOpenChecked);
    }

    private static boolean interceptOpenChecked() {
        // Checked first, so the demo menu can open during the exit hand-off.
        if (allowMenuOpen) return false;            // the hand-off in tick() may pass
        if (open) { back(); return true; }
        if (QuadState.active) { open(true); return true; }
        return false;
    }

    public static void tick(Minecraft mc) {
        if (Compat.disabled()) return;
        try { tickChecked(mc); }
        catch (Throwable t) { forceClose(); Compat.fail("setup tick", t); }
    }

    private static void tickChecked(Minecraft mc) {
        clock++;
        // This clears a gate flag that was left set after the menu closed.
        if (DemoHudGate.setupMenu && !open) DemoHudGate.setupMenu = false;

        if (!open) return;

        grabMouse(mc);

        // The current value is copied into previous before the step, so spring() can lerp between
        // the last two ticks.
        for (var e : SPRINGS.entrySet()) {
            e.getValue()[0] = e.getValue()[1];
            boolean target = e.getKey().equals(RETICLE_ID) ? hovered != null && exitMode == 0
                : e.getKey().equals(hovered) && exitMode == 0;
            // Each tick the value halves its distance to the target: 0 → 0.5 → 0.75 → 0.875.
            e.getValue()[1] += ((target ? 1f : 0f) - e.getValue()[1]) * 0.5f;
        }
        // The hovered plate gets a spring entry, which starts moving on the next tick.
        if (hovered != null && exitMode == 0) SPRINGS.computeIfAbsent(hovered, key -> new float[2]);
        // Springs that have settled near zero are dropped only while exiting. Otherwise entries
        // persist until closeInstant().
        SPRINGS.values().removeIf(e -> e[0] < 0.002f && e[1] < 0.002f && exitMode != 0);

        // The 8 tick close matches the 8 tick fade in renderChecked. The back path waits 7 ticks,
        // which is past the 6 tick shrink in build().
        if (exitMode == 1 && clock - exitAt >= 8) { closeInstant(); }
        else if (exitMode == 2 && clock - exitAt >= 7) {
            // Reopen the demo menu behind a held white and close this menu.
            DemoHudGate.holdWhiteUntilMs = System.currentTimeMillis() + 1200;
            // The flag lets interceptOpen() return false, so opening the demo menu here is not
            // redirected back into this menu.
            allowMenuOpen = true;
            try {
                h.a(mc);
                boostMenuClock(5);
            } catch (Throwable t) {
                StarQuartet.LOGGER.error("[Star Quartet] could not reopen the demo menu", t);
            }
            // The flag is cleared even when reopening fails, and the menu closes either way.
            allowMenuOpen = false;
            closeInstant();
        }
    }

    /** Sets the demo menu's static field {@code k} by reflection. */
    private static void boostMenuClock(int ticks) {
        try {
            Field f = h.class.getDeclaredField("k");
            f.setAccessible(true);
            f.setInt(null, ticks);
        } catch (Throwable ignored) {}
    }

    private static void grabMouse(Minecraft mc) {
        // Keep the mouse grabbed while no Screen263 is open.
        try {
            if (!Screen263.isOpen() && !mc.mouseHandler.isMouseGrabbed()) {
                mc.mouseHandler.grabMouse();
            }
        } catch (Throwable ignored) {}
    }

    private static void closeInstant() {
        open = false;
        exitMode = 0;
        SPRINGS.clear();
        DemoHudGate.setupMenu = false;
        Env.setHideGui.accept(prevHideGui);
    }

    // ----- turn limit ------------------------------------------------------------

    /** Keeps the view inside an ellipse around the yaw at open (55 deg wide, 45 deg high).
     *  Returns the adjusted {dyaw, dpitch}. */
    public static double[] limitTurn(double dyaw, double dpitch) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null || !open) return new double[] { dyaw, dpitch };
        float rel = Mth.wrapDegrees(p.getYRot() - yawAtOpen);
        float pitch = p.getXRot();
        double ny = rel + dyaw * 0.15;
        double np = pitch + dpitch * 0.15;
        // Mouse deltas are scaled by 0.15 to get degrees before testing the ellipse. For example,
        // rel = 50, dyaw = 100 and pitch 0 give ny = 65 and u ≈ 1.397. The length is ≈ 1.182, so
        // ny is pulled back to 55 and the returned dyaw is (55 - 50) / 0.15 ≈ 33.3.
        double u = ny * ny / (55.0 * 55.0) + np * np / (45.0 * 45.0);
        if (u > 1) {
            // outside the ellipse: pull the target back onto its edge
            double len = Math.sqrt(u);
            // Dividing both terms by sqrt(u) keeps the direction and puts the target exactly on
            // the ellipse edge.
            ny /= len;
            np /= len;
        }
        // The result is converted back to raw input units, so the caller applies it exactly like
        // an unclamped delta.
        return new double[] { (ny - rel) / 0.15, (np - pitch) / 0.15 };
    }

    // ----- interaction -----------------------------------------------------------

    public static boolean click(int button) {
        if (Compat.disabled()) return false;
        try { return clickChecked(button); }
        catch (Throwable t) { forceClose(); Compat.fail("setup click", t); return false; }
    }

    private static boolean clickChecked(int button) {
        if (!open || exitMode != 0) return false;
        Minecraft mc = Minecraft.getInstance();
        // The hovered id is used when present. Otherwise plates from the last frame are picked,
        // which can be empty right after open.
        String id = hovered != null ? hovered : pick(lastPlates,
            mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
        pressed = id;
        pressedAt = clock;
        // The click is still recorded in pressed/pressedAt for the press ring.
        if (id == null) return true;   // the click is consumed even when nothing is hit
        if (id.startsWith("screen:")) {
            // 7 is the length of "screen:", so the rest of the id is the row index.
            cycle(Integer.parseInt(id.substring(7)), button != 0);
        } else if ("count:minus".equals(id)) {
            QuartetLayout.setScreens(QuartetLayout.screens() - 1);
        } else if ("count:plus".equals(id)) {
            QuartetLayout.setScreens(QuartetLayout.screens() + 1);
        } else if ("start".equals(id)) {
            startShow(mc);
        } else if ("reset".equals(id)) {
            QuartetLayout.reset();
        } else if ("back".equals(id)) {
            back();
        }
        return true;
    }

    private static void cycle(int i, boolean backward) {
        List<String> opts = QuartetLayout.options();
        int ix = opts.indexOf(QuartetLayout.content(i));
        // The index wraps in both directions. With 5 options, 0 backward gives 4. An unknown
        // content (index -1) goes to 0 forward or 3 backward.
        QuartetLayout.setContent(i, opts.get(backward
            ? (ix + opts.size() - 1) % opts.size() : (ix + 1) % opts.size()));
    }

    private static void startShow(Minecraft mc) {
        if (!QuadState.canStart(mc)) return;
        if (QuadState.active) QuadState.hardExit(mc);   // restart: stop the running quad first
        DemoHudGate.holdWhiteUntilMs = 0;
        // The menu closes before the quad show starts, so the hide-GUI state is restored first.
        closeInstant();
        QuadState.start(mc);
        // renderWipe only draws while clock is within 10 ticks after this.
        wipeAt = clock;        // renderWipe fades out from here
    }

    // ===== RENDERING =========================================================================

    public static void render(GuiGraphicsExtractor g, float partial) {
        if (Compat.disabled()) return;
        try { renderChecked(g, partial); }
        catch (Throwable t) { forceClose(); Compat.fail("setup render", t); }
    }

    private static void renderChecked(GuiGraphicsExtractor g, float partial) {
        if (!open) return;
        float now = clock + partial;
        // Nothing is drawn before the white begins.
        if (now < whiteAt) return;

        Minecraft mc = Minecraft.getInstance();
        int gw = g.guiWidth(), gh = g.guiHeight();
        if (gw <= 0 || gh <= 0) return;

        // Set the draw scale to the on-screen size of one plate pixel at the sphere radius.
        c.a(SCALE * mc.getWindow().getHeight() * 0.5f
            * (float) (Math.tan(Math.toRadians(0.17))
                    / Math.tan(Math.toRadians(35))));

        float[] v = view(partial);
        Proj proj = new Proj(v[0], v[1], gw, gh);
        List<Plate> plates = build(proj, now, partial);
        lastPlates = plates;
        hovered = pick(plates, gw, gh);

        // Background: white, faded in when coming from the quad show and faded out on leave().
        float wipe;
        // On leave the white fades out over 8 ticks. Coming from the quad show it fades in over 7
        // ticks; otherwise it stays fully white.
        if (exitMode == 1) wipe = 1f - easeInOutCubic(clamp((now - exitAt) / 8f));
        else wipe = (fromQuad && exitMode != 2) ? easeInOutCubic(clamp((now - whiteAt) / 7f)) : 1f;
        // Near-full white is a plain fill, and near-zero is skipped entirely.
        if (wipe >= 0.999f) g.fill(0, 0, gw, gh, 0xFFFFFFFF);
        else if (wipe > 0.001f) wipeOwn(g, gw, gh, wipe);

        g.nextStratum();
        Font font = mc.font;

        // Draw far plates first.
        List<Plate> order = new ArrayList<>(plates);
        // Sorting far to near draws near plates over far ones.
        order.sort(Comparator.<Plate> comparingDouble(p -> p.dist).reversed());
        for (Plate p : order) {
            // A child plate is drawn with its host's matrix, offset by its local position.
            Plate m = p.host != null ? p.host : p;
            // A child is skipped when its host has no matrix.
            if (m.matrix == null || p.alpha <= 0.004f) continue;
            g.pose().pushMatrix();
            g.pose().mul(m.matrix);
            if (p.host != null) g.pose().translate(p.localX, p.localY);
            switch (p.kind) {
                case K_GLYPH -> g.text(font, (Component) p.ref, 1, 9, c.a(p.alpha, 0x3B4048), false);
                case K_LABEL -> drawLabel(g, font, p);
                case K_ROW -> drawRow(g, font, p, partial);
                case K_PILL -> drawPill(g, font, p, partial);
                case K_PANEL -> drawPanel(g, font, p);
                case K_RULE -> c.a(g, 0, 3, p.width, 0x8A9099,
                    p.content, p.alpha, p.index == 0 ? 1 : p.index == 13 ? 2 : 4);
            }
            g.pose().popMatrix();
        }

        // Flat HUD layer: reticle and hint.
        g.nextStratum();
        // The HUD fades in over 4 ticks from enterAt and out over 5 ticks from exitAt.
        float hudIn = clamp((now - enterAt) / 4f);
        float hudAlpha = hudIn * (exitMode == 0 ? 1f : 1f - clamp((now - exitAt) / 5f));
        drawReticle(g, gw, gh, now, partial, hudAlpha);
        drawHint(g, font, gw, gh, hudAlpha);

    }

    /** Wipe drawn after startShow(), fading out over 10 ticks. */
    public static void renderWipe(GuiGraphicsExtractor g) {
        if (Compat.disabled()) return;
        try { renderWipeChecked(g); }
        catch (Throwable t) { forceClose(); Compat.fail("setup wipe", t); }
    }

    private static void renderWipeChecked(GuiGraphicsExtractor g) {
        // f lies in 0..1 only during the 10 ticks after wipeAt. Before the first start, wipeAt =
        // -999 keeps it out of range.
        float f = (clock - wipeAt) / 10f;
        if (f < 0 || f > 1) return;
        wipeOwn(g, g.guiWidth(), g.guiHeight(), 1f - easeInOutCubic(f));
    }

    /** Centre reticle: tinted with the hovered plate's accent, with a ring after each press. */
    private static void drawReticle(GuiGraphicsExtractor g, int gw, int gh, float now, float partial, float a) {
        if (a <= 0.01f) return;
        if (hovered != null) {
            // The accent is reset each frame before tinting, so a row that fails to parse falls
            // back to the default.
            reticleAccent = 0xF4B63F;
            if (hovered.startsWith("screen:")) {
                try {
                    int sx = Integer.parseInt(hovered.substring(7));
                    reticleAccent = QuartetLayout.accent(QuartetLayout.content(sx));
                } catch (Throwable ignored) {}
            }
        }
        float hover = spring(RETICLE_ID, partial);
        g.pose().pushMatrix();
        g.pose().translate(gw * 0.5f, gh * 0.5f);
        c.a(g, 0, 0,
            c.a(0x3B4048, reticleAccent, hover), hover, a);
        // press ring, growing and fading over 5 ticks
        float r = (now - pressedAt) / 5f;
        if (r >= 0 && r < 1) {
            // The ring grows from 10 to 28 pixels as r goes from 0 to 1.
            int S = Math.round(10 + 18 * easeOutCubic(r));
            c.a(g, -S / 2, -S / 2, S, reticleAccent,
                (1f - r) * a, 1);
        }
        g.pose().popMatrix();
    }


    private static String tr(String key, Object... args) {
        return Component.translatable(key, args).getString();
    }

    private static void drawHint(GuiGraphicsExtractor g, Font font, int gw, int gh, float alpha) {
        if (alpha <= 0.01f) return;
        var text = c.a(Component.translatable("gui.star_quartet.setup.hint"),
            Minecraft.getInstance().getWindow().getGuiScale());
        int y = gh - 16;
        g.text(font, text, (gw - font.width(text)) / 2, y,
            c.a(alpha, 0x8A9099), false);
    }

    // -- plates ---------------------------------------------------------------------------------------------------

    /** 156 x 22 row: icon, two text lines and an optional tag. */
    private static void drawRow(GuiGraphicsExtractor g, Font font, Plate p, float partial) {
        int i = p.index;
        String id = (String) p.ref;
        float hover = spring(p.id, partial);
        float a = p.alpha;
        d skill = skillOf(id);
        e ic = skill == null ? null : e.b(skill);
        // The accent is taken from the row's content id and used for the hover bar and the
        // fallback icon.
        int accent = QuartetLayout.accent(id);

        c.b(g, 0, 2, p.width, p.height, 0x1A2230, 0.12f * a, 1, false);
        c.a(g, 0, 0, p.width, p.height,
            c.a(0xFBFBFC, 0xFFFFFF, hover), a, 1, true);
        if (hover > 0.01f) {   // accent bar on hover
            c.a(g, 0, 3, 3, p.height - 6, accent, a * hover, 0, false);
        }
        if (skill != null && ic != null) {
            // 64 x 32 icon drawn at half size
            g.pose().pushMatrix();
            g.pose().translate(6, 3);
            g.pose().scale(0.5f, 0.5f);
            g.blitSprite(RenderPipelines.GUI_TEXTURED,
                ic.c(skill), 0, 0, 64, 32, 0xFFFFFFFF);
            g.pose().popMatrix();
        } else {
            c.a(g, 6, 3, 32, 16,
                c.a(0xEEF0F3, accent, 0.25f), a, 0, true);
            c.a(g, 19, 8, 6, accent, a, 0);
        }
        String tag = QuartetLayout.tag(id);
        int textRight = p.width - 5;
        if (!tag.isEmpty()) {
            var tagText = c.b(tag);
            int tw = font.width(tagText) + 7;
            c.a(g, textRight - tw, 6, tw, 10, 0xFBFBFC, a, 0,
                true);
            g.text(font, tagText, textRight - tw + 4, 8,
                c.a(a, 0x8A9099), false);
            // The text area shrinks by the tag width plus a 4 pixel gap.
            textRight -= tw + 4;
        }
        g.text(font, fit(font, tr("gui.star_quartet.setup.screen", i + 1,
                skill != null ? skill.c() : QuartetLayout.name(id)), textRight - 46, false), 44, 4,
            c.a(a, 0x3B4048), false);
        g.text(font, fit(font, skill != null ? skill.b() : tr("gui.star_quartet.setup.preview"), textRight - 46, true), 44, 12,
            c.a(a, 0x8A9099), false);
    }

    /** Button plate; variant 1 is the highlighted start button. */
    private static void drawPill(GuiGraphicsExtractor g, Font font, Plate p, float partial) {
        float hover = spring(p.id, partial);
        float a = p.alpha;
        boolean main = p.index == 1;
        int fill = main ? c.a(0xF4B63F, 0xFFF4C86E, hover) : c.a(0xFBFBFC, 0xFFF4DC, hover);
        // the shadow drops further while hovered
        c.b(g, 0, 1 + Math.round(2 * hover), p.width, p.height, 0x1A2230, (0.10f + 0.12f * hover) * a, 3, false);
        c.a(g, 0, 0, p.width, p.height, fill, a, 3, true);
        if (a > 0.02f) {
            var label = c.b((String) p.ref);
            g.text(font, label, (p.width - font.width(label)) / 2, 5,
                c.a(a, 0x3B4048), false);
        }
    }

    /** 120 x 142 side panel: title, screen count and swap hint; its buttons are child plates. */
    private static void drawPanel(GuiGraphicsExtractor g, Font font, Plate p) {
        float a = p.alpha;
        c.b(g, 0, 4, p.width, p.height, 0x1A2230, 0.16f * a, 1, true);
        c.a(g, 0, 0, p.width, p.height, 0xFBFBFC, a, 1, true);
        c.a(g, 3, 0, p.width - 6, 2, 0xFFFF6B8A, a, 0, false);  // top strip

        var l1 = c.c(c.d("STELLAR"));
        g.text(font, l1, (p.width - font.width(l1)) / 2, 10, c.a(a, 0x3B4048), false);
        var l2 = c.c(c.d("QUARTET"));
        g.text(font, l2, (p.width - font.width(l2)) / 2, 22, c.a(a, 0x3B4048), false);

        c.b(g, 12, 38, 96, 0xC9CED6, 1f, a);

        var count = c.b(tr("gui.star_quartet.setup.count", QuartetLayout.screens()));
        g.text(font, count, (p.width - font.width(count)) / 2, 44, c.a(a, 0x8A9099), false);

        var swapHint = c.b(tr("gui.star_quartet.setup.swap_hint"));
        g.text(font, swapHint, (p.width - font.width(swapHint)) / 2, 122, c.a(a, 0x8A9099), false);
    }

    /** Credit label with a 2 px drop shadow. */
    private static void drawLabel(GuiGraphicsExtractor g, Font font, Plate p) {
        float a = p.alpha;

        c.b(g, 0, 2, p.width, p.height, 0x1A2230, 0.12f * a, 3, false);
        c.a(g, 0, 0, p.width, p.height, 0xFBFBFC, a, 3, true);
        if (a > 0.05f) {
            Component text = (Component) p.ref;
            g.text(font, text, (p.width - font.width(text)) / 2, 4,
                c.a(a, 0x3B4048), false);
        }
    }

    // ===== LAYOUT =========================================================================

    private static final int K_GLYPH = 0, K_LABEL = 1, K_ROW = 2, K_PILL = 3, K_PANEL = 4, K_RULE = 5;

    /** A flat plate on the sphere. A plate with a {@code host} is drawn and hit-tested in the
     *  host's local space, offset by {@code localX}/{@code localY}. */
    static final class Plate {
        final String id;
        final Vector3f centre;
        final Vector3f axisA = new Vector3f(); // plate x direction
        final Vector3f axisB = new Vector3f(); // plate y direction
        final int width, height;
        int kind;
        int index = -1;
        float alpha = 1;
        float content = 1;

        /** 0 = flat, facing the screen; 1 = full perspective of the plate on the sphere. */
        float perspective = 0.35f;
        /** Scale about the pivot and horizontal shake, in plate pixels. */
        float scaleX = 1, scaleY = 1, pivotX, pivotY, shake;

        /** Delay in ticks before this plate assembles. */
        float stagger;
        boolean interactive;
        Plate host;
        float localX, localY;
        Object ref;
        Matrix3x2f matrix;   // plate pixels -> GUI coordinates; null when not projected
        boolean round;       // hit-test as a circle
        float dist;
        float sortDist = Float.NaN; // overrides the depth used for sorting when set

        Plate(String id, Vector3f centre, int w, int h) {
            this.id = id;
            this.centre = centre;
            this.width = w;
            this.height = h;
            this.pivotX = w * 0.5f;
            this.pivotY = h * 0.5f;
            // tangent axes of the sphere at the plate centre
            Vector3f d = new Vector3f(centre).sub(SPHERE_CENTRE).normalize();
            // axisA lies horizontal, perpendicular to the radial direction, and axisB completes
            // the tangent frame.
            axisA.set(d.z, 0, -d.x).normalize();
            axisA.cross(d, axisB);
        }

        /** Moves the plate towards the sphere centre by {@code h}. */
        Plate lift(float h) {
            Vector3f d = new Vector3f(centre).sub(SPHERE_CENTRE).normalize();
            centre.sub(d.mul(h));
            return this;
        }

        /** World position of a plate pixel. */
        Vector3f point(float dx, float dy) {
            return new Vector3f(centre)
                .add(new Vector3f(axisA).mul((dx - width * 0.5f) * UNIT_AT_FRONT))
                .add(new Vector3f(axisB).mul((dy - height * 0.5f) * UNIT_AT_FRONT));
        }

        /** GUI coordinates -> plate pixels, or null if the plate has no usable matrix. */
        Vector2f local(float gx, float gy) {
            // A child plate maps through its host's inverse and then subtracts its own offset, so
            // it never needs a matrix of its own.
            if (host != null) {
                Vector2f q = host.local(gx, gy);
                return q == null ? null : new Vector2f(q.x - localX, q.y - localY);
            }
            // The negated test also rejects a NaN determinant, not only a near-singular one.
            if (matrix == null || !(Math.abs(matrix.determinant()) >= 1e-6f)) return null;
            return new Matrix3x2f(matrix).invert().transformPosition(gx, gy, new Vector2f());
        }

        boolean contains(Vector2f la) {
            if (la == null) return false;
            if (round) {
                // A round plate hits within the circle inscribed in its smaller side.
                return la.distance(width * 0.5f, height * 0.5f) <= Math.min(width, height) * 0.5f;
            }
            return la.x >= 0 && la.y >= 0 && la.x <= width && la.y <= height;
        }
    }

    /** Pinhole projection with a 70 degree vertical field of view. */
    private static final class Proj {
        final float gw, gh, focal;
        final Vector3f f, r, up, eye;

        Proj(float yawDeg, float pitchDeg, int gw, int gh) {
            this.gw = gw;
            this.gh = gh;
            // For gh = 240 the focal length is 120 / tan(35°) ≈ 171.4 GUI pixels.
            this.focal = (float) (gh * 0.5 / Math.tan(Math.toRadians(35)));
            double yy = Math.toRadians(yawDeg), pp = Math.toRadians(pitchDeg);
            float sy = (float) Math.sin(yy), cy = (float) Math.cos(yy);
            float sp = (float) Math.sin(pp), cp = (float) Math.cos(pp);
            f = new Vector3f(sy * cp, -sp, cy * cp);
            r = new Vector3f(cy, 0, -sy);
            up = new Vector3f(sy * sp, cp, cy * sp);
            // The eye sits 0.12 ahead along the view direction rather than at the sphere centre.
            eye = new Vector3f(f).mul(0.12f);
        }

        /** Computes the plate's GUI matrix; false (and a null matrix) if it is behind or far off screen. */
        boolean project(Plate p) {
            Vector3f rel = new Vector3f(p.centre).sub(eye);
            p.dist = Float.isNaN(p.sortDist)
                ? p.centre.distance(SPHERE_CENTRE)
                : p.sortDist;
            float z = rel.dot(f);
            float sx = rel.dot(r), sy = rel.dot(up);
            // Plates nearer than 0.25 along the view axis, or more than 6 times their depth
            // off-axis (about 80.5 degrees), get no matrix. They are neither drawn nor picked.
            if (z < 0.25f || Math.abs(sx) > z * 6f || Math.abs(sy) > z * 6f) {
                p.matrix = null;
                return false;
            }
            float X = gw * 0.5f + focal * sx / z;
            float Y = gh * 0.5f - focal * sy / z;

            // Screen-space Jacobian of the plate axes, split into rotation and a remainder that is
            // blended towards uniform scale by (1 - perspective).
            float jaX = jac1(p.axisA, sx, z), jaY = jac2(p.axisA, sy, z);
            float jbX = jac1(p.axisB, sx, z), jbY = jac2(p.axisB, sy, z);
            // phi is the rotation part of the 2x2 screen Jacobian. After un-rotating by phi, the
            // remainder (a1, a2, b1, b2) holds only scale and shear.
            float phi = (float) Math.atan2(jaY - jbX, jaX + jbY);
            float cf = (float) Math.cos(phi), sf = (float) Math.sin(phi);
            float a1 = cf * jaX + sf * jaY, a2 = -sf * jaX + cf * jaY;
            float b1 = cf * jbX + sf * jbY, b2 = -sf * jbX + cf * jbY;
            // At perspective 0 the plate gets a uniform scale of focal / distance. At 1 it gets
            // the full projected shape, and values in between blend the two.
            float lift = focal / rel.length() * (1f - p.perspective);
            a1 = lift + p.perspective * a1;
            a2 = p.perspective * a2;
            b1 = p.perspective * b1;
            b2 = lift + p.perspective * b2;

            // The remainder is re-rotated by phi and converted from world units to plate pixels.
            float m00 = UNIT_AT_FRONT * (cf * a1 - sf * a2);
            float m01 = UNIT_AT_FRONT * (sf * a1 + cf * a2);
            float m10 = UNIT_AT_FRONT * (cf * b1 - sf * b2);
            float m11 = UNIT_AT_FRONT * (sf * b1 + cf * b2);
            // The translation puts the plate centre (width / 2, height / 2) exactly on the
            // projected point (X, Y).
            float tx = X - m00 * p.width * 0.5f - m10 * p.height * 0.5f;
            float ty = Y - m01 * p.width * 0.5f - m11 * p.height * 0.5f;
            Matrix3x2f out = new Matrix3x2f(m00, m01, m10, m11, tx, ty);
            // The pivot scale and the shake are applied in plate pixels, after the projection.
            // They are skipped when they would be an identity.
            if (p.scaleX != 1f || p.scaleY != 1f || p.shake != 0f) {
                out.translate(p.pivotX + p.shake, p.pivotY)
                    .scale(p.scaleX, p.scaleY)
                    .translate(-p.pivotX, -p.pivotY);
            }
            p.matrix = out;
            return true;
        }

        /** d(screen x)/d(world) along {@code e}. */
        private float jac1(Vector3f e, float sx, float z) {
            return focal * (e.dot(r) * z - sx * e.dot(f)) / (z * z);
        }

        /** d(screen y)/d(world) along {@code e}. */
        private float jac2(Vector3f e, float sy, float z) {
            return -focal * (e.dot(up) * z - sy * e.dot(f)) / (z * z);
        }
    }

    /** Point on the sphere for a layout position given in plate pixels. */
    private static Vector3f onSphere(float pxDeg, float pyDeg, float radius) {
        // Each layout pixel spans 0.17° × SCALE ≈ 0.2465° of arc. For example, ROW_X = 82 gives
        // about 20.2° to the right.
        double x = Math.toRadians(pxDeg * SCALE * 0.17);
        double y = Math.toRadians(pyDeg * SCALE * 0.17);
        return new Vector3f((float) (Math.sin(x) * Math.cos(y)),
            (float) Math.sin(y),
            (float) (Math.cos(x) * Math.cos(y))).mul(radius).add(SPHERE_CENTRE);
    }

    private static List<Plate> build(Proj pr, float now, float partial) {
        List<Plate> out = new ArrayList<>();
        // Rows are clamped to 2..8 whatever screens() reports.
        int n = Math.max(QuartetLayout.MIN_SCREENS, Math.min(QuartetLayout.MAX_SCREENS, QuartetLayout.screens()));
        final float S = 26f;           // row spacing
        // The rows are centred vertically, 10 pixels up. For n = 4, topY = 26 × 3 / 2 + 10 = 49.
        float topY = S * (n - 1) / 2f + 10;

        // appear runs from 0 to 1 and drives the fade and the 75% shrink of every plate.
        float appear = exitMode != 0   // exit progress: 8 t on leave, 6 t on back
            ? clamp((now - exitAt) / (exitMode == 1 ? 8f : 6f)) : 0f;

        // -- rows
        for (int i = 0; i < n; i++) {
            String id = "screen:" + i;
            Plate p = new Plate(id, onSphere(ROW_X, topY - S * i, RADIUS), ROW_W, ROW_H);
            p.kind = K_ROW;
            p.index = i;
            p.ref = QuartetLayout.effective(i);
            p.interactive = true;
            p.stagger = i * 0.7f;
            // Hover moves a row up to 0.10 towards the sphere centre, and press() takes up to 0.04
            // off that.
            p.lift(0.10f * spring(id, partial) - press(id, now));
            if (id.equals(pressed) && now - pressedAt < 6) {
                p.lift(-0.02f * (float) Math.sin(Math.PI * clamp((now - pressedAt) / 6f)));
            }
            out.add(p);
        }

        // -- title, one plate per glyph
        Font fontH = Minecraft.getInstance().font;
        String heading = c.d("STELLAR QUARTET");
        float textCentre = topY + 46;
        float gx = -fontH.width(c.c(heading)) * 0.5f;
        // Iterating by code point keeps surrogate pairs in one glyph plate. Spaces only advance
        // gx.
        for (int k = 0; k < heading.length(); ) {
            int cp = heading.codePointAt(k);
            var gch = c.c(new String(Character.toChars(cp)));
            int adv = fontH.width(gch);
            if (cp != ' ') {
                Plate gp = new Plate("title:" + k,
                    onSphere(gx + adv * 0.5f, textCentre, RADIUS), adv + 2, 30);
                gp.kind = K_GLYPH;
                gp.ref = gch;
                gp.stagger = 2.0f + k * 0.12f;
                out.add(gp);
            }
            gx += adv;
            k += Character.charCount(cp);
        }
        // -- rule under the title, 14 segments
        for (int i = 0; i < 14; i++) {
            Plate rp = new Plate("rule:" + i,
                onSphere((i + 0.5f - 7f) * 22f, textCentre - 9, RADIUS), 22, 6);
            rp.kind = K_RULE;
            rp.perspective = 1.0f;
            rp.index = i;
            rp.content = 1f;
            rp.stagger = 2.5f + Math.abs(i - 7) * 0.10f;
            out.add(rp);
        }
        Plate panel = new Plate("panel", onSphere(PANEL_X, 4f, RADIUS), PANEL_W, PANEL_H);
        panel.kind = K_PANEL;
        panel.stagger = 1.2f;
        out.add(panel);
        float centre = panel.centre.distance(SPHERE_CENTRE);
        // panel buttons are child plates of the panel
        pill(out, panel, centre, "count:minus", "\u2212", 22, 56, 26, 15, 0, 2.2f);
        pill(out, panel, centre, "count:plus", "+", 72, 56, 26, 15, 0, 2.4f);
        pill(out, panel, centre, "start", tr("gui.star_quartet.setup.start"), 8, 78, PANEL_W - 16, 18, 1, 2.6f);
        pill(out, panel, centre, "reset", tr("gui.star_quartet.setup.reset"), 8, 102, 50, 15, 0,
            2.8f);
        pill(out, panel, centre, "back", tr("gui.star_quartet.setup.back"), 62, 102, 50, 15, 0,
            3.0f);

        // -- credit label below the rows
        float labelGlobalY = Math.min(topY - S * (n - 1) - 22, -97);
        var lab = c.b(tr("gui.star_quartet.setup.credit", n));
        Plate label = new Plate("credit", onSphere(0, labelGlobalY, RADIUS), fontH.width(lab) + 16, 14);
        label.kind = K_LABEL;
        label.ref = lab;
        label.stagger = 3.4f;
        out.add(label);

        // -- assembly: fade and scale in after the stagger, shrink out on exit, then project
        for (Plate p : out) {
            // enterAt at its initial value means the plates are fully assembled with no animation.
            float s = enterAt <= -900 ? 1 : clamp((now - enterAt - p.stagger) / 8f);
            // easeOutBack overshoots above 1 before settling, so zoom briefly exceeds 1.0 near the
            // end of the 0.4 → 1 grow.
            float zoom = 0.4f + 0.6f * easeOutBack(s);
            // This multiplies the plate's own alpha, which starts at 1.
            p.alpha *= s * (1f - appear);
            p.scaleX = zoom * (1f - appear * 0.75f);
            p.scaleY = zoom * (1f - appear * 0.75f);
            pr.project(p);
        }
        return out;
    }

    /** Adds a button as a child plate of {@code host}, sorted just in front of it. */
    private static void pill(List<Plate> out, Plate host, float capZ,
        String id, String text, float lx, float ly, int w, int h, int variant, float stagger) {
        Plate p = new Plate(id, host.centre, w, h);
        p.kind = K_PILL;
        p.index = variant;
        p.ref = text;
        p.interactive = true;
        p.stagger = stagger;
        p.host = host;
        p.localX = lx;
        p.localY = ly;
        // Slightly nearer than the panel, so the button draws after it in far-first order and is
        // tested before it in pick().
        p.sortDist = capZ - 0.005f;
        out.add(p);
    }

    private static float spring(String id, float partial) {
        float[] s = SPRINGS.get(id);
        // Ids without a spring read as 0.
        return s == null ? 0 : Mth.lerp(partial, s[0], s[1]);
    }

    private static float press(String id, float now) {
        // Only the pressed plate sinks, for 4 ticks after the press.
        if (!id.equals(pressed)) return 0;
        return 0.04f * (float) Math.sin(Math.PI * clamp((now - pressedAt) / 4f));
    }

    /** The nearest interactive, mostly visible plate under the screen centre. */
    private static String pick(List<Plate> plates, float gw, float gh) {
        List<Plate> order = new ArrayList<>(plates);
        // Nearest first, so the front plate wins when plates overlap.
        order.sort(Comparator.comparingDouble(p -> p.dist));
        for (Plate p : order) {
            // Plates under half opacity, such as while assembling or exiting, cannot be picked.
            if (p.matrix == null || !p.interactive || p.alpha < 0.5f) continue;
            if (p.contains(p.local(gw * 0.5f, gh * 0.5f))) return p.id;
        }
        return null;
    }

    private static float[] view(float partial) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return new float[] { 0, 0 };
        return new float[] {
            Mth.wrapDegrees(p.getViewYRot(partial) - yawAtOpen),
            p.getViewXRot(partial) };
    }

    private static d skillOf(String id) {
        if (id == null) return null;
        return switch (id) {
            case "the_shooting_star" -> k.a;
            case "gungnir" -> k.b;
            case "seven_stars" -> k.c;
            case "tesseract" -> QuartetTesseract.skill();
            case "halley" -> CinemaDirector.halleySkill();
            default -> null;
        };
    }

    /** Shortens the text with an ellipsis until it fits {@code maxWidth}. */
    private static Component fit(Font font, String text, int maxWidth, boolean shadow) {
        var shown = shadow ? c.b(text) : c.a(text);
        if (font.width(shown) <= maxWidth) return shown;
        String cut = text;
        // At least one character is always kept. If even that does not fit, the last attempt is
        // returned anyway.
        while (cut.length() > 1) {
            cut = cut.substring(0, cut.length() - 1);
            shown = shadow ? c.b(cut.strip() + "\u2026")
                : c.a(cut.strip() + "\u2026");
            if (font.width(shown) <= maxWidth) return shown;
        }
        return shown;
    }

    private static float clamp(float t) { return Mth.clamp(t, 0, 1); }

    private static float easeOutCubic(float t) {
        return 1 - (1 - t) * (1 - t) * (1 - t);
    }

    private static float easeInOutCubic(float t) {
        // The curve is symmetric, with 0.5 at t = 0.5. It is used for the white fades and the
        // wipe.
        return t < 0.5f ? 4 * t * t * t : 1 - (float) Math.pow(-2 * t + 2, 3) / 2;
    }

    private static float easeOutBack(float t) {
        float k = 1.70158f;
        return 1 + (k + 1) * (t - 1) * (t - 1) * (t - 1) + k * (t - 1) * (t - 1);
    }
}
