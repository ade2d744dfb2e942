package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.cinematic.d;
import cyou.rimuru.shootingstardemo.client.fx.e;
import cyou.rimuru.shootingstardemo.magic.b;
import cyou.rimuru.shootingstardemo.registry.f;

import dev.sq.quartet.Env;
import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.menu.StarQuartetMenu;
import dev.sq.quartet.net.QuartetCastPayload;
import dev.sq.quartet.net.QuartetNetwork;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** The shared quad-screen director state. */
public final class QuadState {

    /** Maximum number of screens (the quartet grid is up to 4x2). */
    public static final int MAX = 8;

    /** Current number of screens, 2..8, adopted from {@link QuartetLayout} at each {@link #start}. */
    private static int slots = 4;

    /** Screen count for this session. */
    public static int slots() { return slots; }

    /** Per-slot content keys resolved from the layout; unused slots hold "preview". */
    private static String[] contents = new String[MAX];

    /** Content key of slot {@code i}, or "preview" when out of range. */
    public static String contentOf(int i) {
        return (i >= 0 && i < MAX) ? contents[i] : "preview";
    }

    /** Number of slots that will cast a skill. */
    public static int strikeCount() {
        int n = 0;
        for (int i = 0; i < slots; i++)
            if (CinemaDirector.skillOf(i) != null) n++;
        return n;
    }

    /** Re-read the slot layout and resolved content, clearing every unused slot. */
    private static void adoptLayout() {
        // The layout value is clamped to 2..8, so the grid and ring code never see 0 or 1 slots,
        // or more than the arrays hold.
        slots = Math.max(QuartetLayout.MIN_SCREENS, Math.min(MAX, QuartetLayout.screens()));
        contents = new String[MAX];
        for (int i = 0; i < slots; i++) contents[i] = QuartetLayout.effective(i);
        // Slots beyond the new count are wiped, so a smaller session never shows plans, views or
        // movie latches left over from a larger one.
        for (int i = slots; i < MAX; i++) {
            contents[i] = "preview";
            SHOTS[i] = null; VIEWS[i] = null;
            orbitCentres[i] = null; orbitBaseAngles[i] = Double.NaN;
            movieDone[i] = false; movieDoneMs[i] = 0L;
        }
    }

    /** FX already present at fire time; anything outside this snapshot was spawned by the show. */
    private static Set<Object> fxBaseline;

    /** True if {@code id} was not present in the at-fire snapshot (or no snapshot exists). */
    public static boolean isShowFx(Object id) {
        // A null baseline means nothing has fired yet, or the session was stopped, so every FX
        // counts as part of the show.
        return fxBaseline == null || !fxBaseline.contains(id);
    }

    private QuadState() {}

    // ---- Camera math ---------------------------------------------------------------------------------

    /** Grid columns for the quartet spawn view (2->2x1, 3->3x1, 4->2x2, 5-6->3x2, 7-8->4x2). */
    public static int gridCols() {
        // The column choice for 5 and 6 is the same because both fit a 3x2 grid. The default also
        // covers 7 and 8, since slots is clamped to at most 8.
        return switch (slots) {
            case 2 -> 2; case 3 -> 3; case 4 -> 2; case 5, 6 -> 3; default -> 4;
        };
    }

    /** Grid rows = ceil(slots / gridCols): one row for 2-4, two for 5-8. */
    public static int gridRows() { return (slots + gridCols() - 1) / gridCols(); }

    /** Ring angle of slot {@code i}: screen 0 due NORTH (-Z), evenly spaced clockwise. */
    private static double slotAngle(int i) {
        // At -90 degrees, cos is 0 and sin is -1, which points toward -Z (north). Angles then
        // increase toward +X, which is clockwise seen from above.
        return -90.0 + i * (360.0 / Math.max(1, slots));
    }

    /** Unit X of slot {@code i}'s ring direction. */
    private static double dirX(int i) { return Math.cos(Math.toRadians(slotAngle(i))); }

    /** Unit Z of slot {@code i}'s ring direction. */
    private static double dirZ(int i) { return Math.sin(Math.toRadians(slotAngle(i))); }

    /** The 8 compass names. */
    private static final String[] DIR_NAMES =
            { "N", "NE", "E", "SE", "S", "SW", "W", "NW" };

    /** The slot's compass direction name. */
    private static String dirName(int i) {
        // Shifting by 90 makes slot 0 (angle -90, north) map to index 0, and the extra 22.5
        // centres each 45 degree sector on its name. The double modulo keeps k in 0..7 even for
        // negative angles; with 3 slots, slot 1 at 30 degrees gives floor(142.5/45) = 3, which is
        // SE.
        int k = ((int) Math.floor((slotAngle(i) + 90.0 + 22.5) / 45.0) % 8 + 8) % 8;
        return DIR_NAMES[k];
    }

    /** Slot label: tag and name for skill screens, "Preview" for the rest - always with its direction. */
    private static String label(int i) {
        String content = contentOf(i);
        if (CinemaDirector.skillOf(i) == null)
            return Component.translatable("hud.star_quartet.preview").getString() + "  -  " + dirName(i);
        return QuartetLayout.tag(content) + "  " + QuartetLayout.name(content) + "  -  " + dirName(i);
    }

    /** Corner badge color for a slot's content. */
    private static int accent(int i) { return QuartetLayout.accent(contentOf(i)); }

    /** Ring radius (blocks) of the spawn view around the player. */
    public static final double RING = 150.0;

    /** A screen's camera vantage. */
    public record View(Vec3 pos, float yaw, float pitch, float fov, String label, int accent) {}

    /** Per-slot camera vantages, rebuilt by {@link #updateViews}. */
    public static final View[] VIEWS = new View[MAX];

    /**
     * Exit sequence stage: 0 = running, 1 = return-to-player flight, 2 = fading to black, 3 = fade-in back to the
     * real first person.
     */
    public static int exitStage;

    /** Black-curtain alpha 0..1 for the exit sequence. */
    public static float fadeAlpha;

    /** Start instant (millis) of the current exit stage - both the return lerp and the fade ramp read it. */
    private static long stageStartMs;

    /** Return flight length; the camera glides back to first person. */
    private static final long RETURN_MS = 2200L;

    /** Black fade-out length. */
    private static final long FADE_OUT_MS = 1000L;

    /** Black fade-in length - back in first person. */
    private static final long FADE_IN_MS = 800L;

    /** Per-slot latch, set once the slot's movie has completed. */
    public static final boolean[] movieDone = new boolean[MAX];

    /** Millis at which each {@link #movieDone} latched - the anchor of the ease region. */
    public static final long[] movieDoneMs = new long[MAX];

    /** Duration of a slot camera's ease once its movie latches. */
    private static final long PARK_MS = 1400L;

    /** Consecutive ticks in which every slot has settled after FX were seen. */
    private static int movieGrace;

    /** Reach (blocks) of the aim ray cast. */
    private static final double AIM_RANGE = 300.0;

    /** Slow orbit: radians per second. */
    private static final double ORBIT_SPEED = 0.04;

    /** Follow-lag time constant (millis): each orbit centre eases toward its live target with this time constant. */
    private static final double FOLLOW_TAU_MS = 800.0;

    /** One screen's vantage plan: its world target, its starting bearing around it (radians), and its label. */
    private static final Shot[] SHOTS = new Shot[MAX];

    /** The eased orbit centre per slot. */
    private static final Vec3[] orbitCentres = new Vec3[MAX];

    /** The starting bearing (radians) per slot, latched on first use. */
    private static final double[] orbitBaseAngles = new double[MAX];

    /** Quad-spawn instant, the clock base for the slow orbit. */
    private static long orbitStartMs;

    /** Millis of the last view update - the follow lag steps on real elapsed time. */
    private static long orbitLastMs;

    private static final class Shot {
        final Vec3 target;
        final double baseAngle;
        final String label;
        final int accent;
        Shot(Vec3 t, double a, String l, int c) { target = t; baseAngle = a; label = l; accent = c; }
    }

    /** Cinematic camera setting saved at start and restored on stop. */
    private static boolean autoWas = true;
    private static boolean prevHideGui, hidGui;
    private static int grace;
    public static boolean active;

    public static boolean inQuadPass;

    /** Current slot index and its camera View; -1/null when none. */
    public static int currentIndex = -1;

    public static View current;

    /** True once the strikes are cast. */
    public static boolean fired;

    /** True when the screens orbit the crosshair aim point instead of the player. */
    public static boolean aimed;

    /** True once any FX was seen after firing. */
    public static boolean sawFx;

    /** Elapsed session ticks; the timeouts count these. */
    public static int age;

    /** Ticks left before a new session may start. */
    public static int cooldown;

    // ---- Director ------------------------------------------------------------------------------------

    /** Whether a session may start: no cooldown, the required item held, and creative or spectator mode. */
    public static boolean canStart(Minecraft mc) {
        if (Compat.disabled()) return false;
        try { return canStartInner(mc); }
        catch (Throwable t) { Compat.fail("canStart", t); return false; }
    }

    private static boolean canStartInner(Minecraft mc) {
        if (cooldown > 0) return false;
        if (mc == null || mc.player == null || mc.level == null) return false;
        if (!b.a(mc.player, f.a)) {   // the required item
            Env.messages.send(mc.player,
                    Component.translatable("msg.star_quartet.need_item").withStyle(ChatFormatting.RED), true);
            return false;
        }
        if (!mc.player.isCreative() && !mc.player.isSpectator()) {
            Env.messages.send(mc.player,
                    Component.translatable("msg.star_quartet.need_creative").withStyle(ChatFormatting.RED), true);
            return false;
        }
        return true;
    }

    /** Enter the quad spawn view: the screens orbit around the player, nothing is cast yet. */
    public static void start(Minecraft mc) {
        if (Compat.disabled()) return;
        try { startInner(mc); }
        catch (Throwable t) { Compat.fail("start", t); }
    }

    private static void startInner(Minecraft mc) {
        if (mc.player == null || mc.level == null) return;
        adoptLayout();       // slot count + resolved content from the layout
        aimed = false;       // every session starts around the player
        computeShots(mc);
        active = true;
        inQuadPass = false;
        fired = false;
        sawFx = false;
        age = 0;
        grace = 0;
        current = null;
        currentIndex = -1;
        exitStage = 0;
        fadeAlpha = 0f;
        resetMovies();
        // Cleared after computeShots, so the first updateViews latches centres and bearings from
        // these new plans.
        Arrays.fill(orbitCentres, null);    // the orbit re-latches from the fresh spawn plans
        Arrays.fill(orbitBaseAngles, Double.NaN);
        orbitStartMs = Util.getMillis();
        orbitLastMs = 0;
        updateViews();
        // The cinematic camera setting is saved before being forced off, and stopInternal restores
        // it.
        autoWas = d.c();
        d.c(false);
        d.g();
        // The prior GUI hiding state is saved before hiding, so every exit path can put it back.
        prevHideGui = Env.hideGui.getAsBoolean();
        hidGui = true;
        Env.setHideGui.accept(true);
        Env.closeSocialScreen.run();
        int strikes = strikeCount();
        Env.messages.send(mc.player,
                Component.translatable("msg.star_quartet.started", slots,
                        Component.translatable(strikes == 1
                                ? "msg.star_quartet.strikes_one" : "msg.star_quartet.strikes", strikes))
                        .withStyle(ChatFormatting.AQUA), true);
    }

    /** Fire the strikes: send the cast to the server. */
    public static void fire(Minecraft mc) {
        if (Compat.disabled()) return;
        try { fireInner(mc); }
        catch (Throwable t) { Compat.fail("fire", t); }
    }

    private static void fireInner(Minecraft mc) {
        if (!active || fired || exitStage != 0 || mc.player == null || mc.level == null) return;
        if (!b.a(mc.player, f.a)) {
            Env.messages.send(mc.player,
                    Component.translatable("msg.star_quartet.need_item").withStyle(ChatFormatting.RED), true);
            return;
        }
        computeShots(mc);
        updateViews();
        fired = true;
        age = 0;
        grace = 0;
        resetMovies();
        // Snapshot the FX already present so only the ones arriving later count as the show's.
        fxBaseline = Collections.newSetFromMap(new IdentityHashMap<>());
        fxBaseline.addAll(FxFilter.current());
        // With no strike slot there is nothing to wait for, so the cast is never sent and the exit
        // starts at once.
        if (strikeCount() == 0) {
            // No strike screen: go straight to the return sequence.
            exitStage = 1;
            stageStartMs = Util.getMillis();
            Env.messages.send(mc.player,
                    Component.translatable("msg.star_quartet.no_strikes").withStyle(ChatFormatting.AQUA), true);
            return;
        }
        // The cast focus is slot 0's target: the aim point when aimed, otherwise the ring point
        // due north of the player.
        Vec3 focus = (SHOTS[0] != null) ? SHOTS[0].target : mc.player.position();
        float[] tune = StarQuartetMenu.quartetTuning();
        StringBuilder sel = new StringBuilder();
        for (int i = 0; i < slots; i++) {   // comma-separated slot contents, in slot order
            if (i > 0) sel.append(',');
            sel.append(contents[i]);
        }
        // The contents string lists all current slots in slot order, separated by commas,
        // including "preview" entries.
        QuartetNetwork.toServer(new QuartetCastPayload(aimed, focus.x, focus.y, focus.z,
                tune[0], tune[1], tune[2], sel.toString()));
        Env.messages.send(mc.player,
                Component.translatable("msg.star_quartet.fire").withStyle(ChatFormatting.AQUA), true);
    }

    /** Toggle between orbiting the crosshair aim point and orbiting the player. */
    public static void toggleAim(Minecraft mc) {
        if (Compat.disabled()) return;
        try { toggleAimInner(mc); }
        catch (Throwable t) { Compat.fail("toggleAim", t); }
    }

    private static void toggleAimInner(Minecraft mc) {
        if (!active || fired || exitStage != 0) return;
        // The toggle flips even with no player or level present. The shots are then not recomputed
        // until the next update.
        aimed = !aimed;
        if (mc == null || mc.player == null || mc.level == null) return;
        computeShots(mc);
        updateViews();
        Env.messages.send(mc.player,
                Component.translatable(aimed ? "msg.star_quartet.aim_on" : "msg.star_quartet.aim_off")
                        .withStyle(ChatFormatting.AQUA), true);
    }

    /** Instant teardown without the exit sequence. */
    public static void hardExit(Minecraft mc) {
        try { hardExitInner(mc); }
        catch (Throwable t) { Compat.fail("hardExit", t); }
    }

    private static void hardExitInner(Minecraft mc) {
        stopInternal();
        exitStage = 0;
        fadeAlpha = 0f;
        // GUI hiding is restored straight away, because the faded exit that would normally do it
        // does not run here.
        if (mc != null) Env.setHideGui.accept(prevHideGui);   // restore the GUI state from before the session
        hidGui = false;
    }

    /** Drop the session state without the camera reset and cooldown of a regular stop. */
    public static void abandon() {
        active = false;
        current = null;
        currentIndex = -1;
        inQuadPass = false;
        fired = false;
        sawFx = false;
        exitStage = 0;
        fadeAlpha = 0f;
        // The GUI is restored only if this session hid it, so an abandon with no session leaves
        // the user's setting alone.
        if (hidGui) {   // best-effort restore of the GUI state
            hidGui = false;
            try { Env.setHideGui.accept(prevHideGui); } catch (Throwable ignored) {}
        }
    }

    private static void stopInternal() {
        // An inactive session returns early, so repeat calls neither reset the cooldown nor
        // restore the camera setting again.
        if (!active) return;
        active = false;
        current = null;
        currentIndex = -1;
        inQuadPass = false;
        fired = false;
        fxBaseline = null;
        // 60 ticks at 20 per second is about 3 s.
        cooldown = 60;  // ~3s before a new session may start
        CinemaDirector.reset();
        d.c(autoWas);   // restore the cinematic camera setting
    }

    // ---- Movie latches -------------------------------------------------------------------------------

    /** Clear every slot's movie latch. */
    private static void resetMovies() {
        movieGrace = 0;
        for (int i = 0; i < MAX; i++) { movieDone[i] = false; movieDoneMs[i] = 0L; }
    }

    /** Latch slot {@code i}'s movie completion, stamping the instant once. */
    public static void noteMovieDone(int i) {
        // Only the first completion is stamped, so later calls cannot restart the park ease.
        // Out-of-range indices are ignored.
        if (i >= 0 && i < MAX && !movieDone[i]) {
            movieDone[i] = true;
            movieDoneMs[i] = Util.getMillis();
        }
    }

    /**
     * Whether slot {@code i}'s show is done as far as this session can observe: a live preview, a finished movie or
     * finished FX count as settled; otherwise a slot with no FX at all counts as settled after 200 ticks.
     */
    private static boolean settled(int i) {
        if (CinemaDirector.livePreview(i)) return true;
        if (movieDone[i] || CinemaDirector.fxDone(i)) return true;
        // The 200 tick fallback (10 s) lets a slot with no FX at all count as settled, so it
        // cannot hold the close forever.
        return age > 200 && CinemaDirector.liveFx(i) == null && !CinemaDirector.hasFx(i);
    }

    // ---- Shot planning -------------------------------------------------------------------------------

    /**
     * Plan each slot's target and starting bearing: fanned around the aim point when aimed, otherwise on a ring
     * around the player, each bearing facing back toward the player.
     */
    private static void computeShots(Minecraft mc) {
        Vec3 me = mc.player.position();
        if (aimed) {
            Vec3 aim = aimPoint(mc);
            // The bearing points from the aim spot back toward the player, so screen 0 looks from
            // the player's side. The other slots follow at even spacing.
            double start = Math.atan2(me.z - aim.z, me.x - aim.x);   // slot 0 starts on the player's side of the spot
            for (int i = 0; i < slots; i++)
                SHOTS[i] = new Shot(aim, start + i * (Math.PI * 2.0 / slots), label(i), accent(i));
            return;
        }
        for (int i = 0; i < slots; i++) {
            Vec3 target = ringTarget(mc, me, i);
            // The orbit bearing points from the target back toward the player, so each screen's
            // camera sits between its target and the player.
            Vec3 out = new Vec3(me.x - target.x, 0.0, me.z - target.z).normalize();
            SHOTS[i] = new Shot(target, Math.atan2(out.z, out.x), label(i), accent(i));
        }
    }

    /** Screen {@code i}'s ring point around the player, at the surface height there. */
    private static Vec3 ringTarget(Minecraft mc, Vec3 me, int i) {
        double rx = me.x + dirX(i) * RING, rz = me.z + dirZ(i) * RING;
        int top = mc.level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.floor(rx), Mth.floor(rz));
        // Columns with no blocks report a height at the bottom of the world, so the player's own
        // height is used for those instead.
        if (top <= mc.level.getMinY() + 1) top = Mth.floor(me.y);   // void column -> stand at the player's own height
        return new Vec3(rx, top, rz);
    }

    /**
     * The live aim point: the first block hit under the crosshair within {@link #AIM_RANGE}; with no hit, the point
     * at full reach along the view direction.
     */
    private static Vec3 aimPoint(Minecraft mc) {
        Vec3 eye = mc.player.getEyePosition(1.0F);
        Vec3 end = eye.add(mc.player.getViewVector(1.0F).scale(AIM_RANGE));
        BlockHitResult hit = mc.level.clip(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.player));
        // With no block hit, the point is full reach along the view, which can be mid-air.
        return hit.getType() == HitResult.Type.BLOCK ? hit.getLocation() : end;
    }

    /** Per client tick: advance timers, run the exit sequence, and close the session once its shows are done. */
    public static void tick(Minecraft mc) {
        if (Compat.disabled()) return;
        try { tickInner(mc); }
        catch (Throwable t) { Compat.fail("tick", t); }
    }

    private static void tickInner(Minecraft mc) {
        if (cooldown > 0) cooldown--;

        // ---- Exit sequence ----
        long now = Util.getMillis();
        // Each stage restamps stageStartMs on entry, so both fadeAlpha and returnProgress measure
        // from the start of the current stage.
        switch (exitStage) {
            case 1 -> {   // return flight done: fade to black
                if (now - stageStartMs >= RETURN_MS) {
                    exitStage = 2;
                    stageStartMs = now;
                    // The GUI is shown again as the fade to black starts.
                    if (mc != null) Env.setHideGui.accept(false);
                }
            }
            case 2 -> {   // fade-out done: teardown, then fade back in
                if (now - stageStartMs >= FADE_OUT_MS) {
                    exitStage = 3;
                    stageStartMs = now;
                    // Teardown happens under full black, so the camera reset is hidden. Stage 3
                    // still fades in after active becomes false.
                    stopInternal();
                }
            }
            case 3 -> {   // fade-in done
                if (now - stageStartMs >= FADE_IN_MS) {
                    exitStage = 0;
                    if (mc != null) Env.setHideGui.accept(prevHideGui);
                    hidGui = false;
                }
            }
            default -> {}
        }
        fadeAlpha = switch (exitStage) {
            case 2 -> Mth.clamp((now - stageStartMs) / (float) FADE_OUT_MS, 0f, 1f);
            case 3 -> 1f - Mth.clamp((now - stageStartMs) / (float) FADE_IN_MS, 0f, 1f);
            default -> 0f;
        };
        // The exit sequence above keeps running after stopInternal clears active. Only session
        // timers stop here.
        if (!active) return;

        if (mc == null || mc.level == null) { hardExit(mc); return; }

        age++;
        if (age % 20 == 0) StarQuartet.LOGGER.info("[Star Quartet] {}", diagnostics());

        if (fired) {
            // FX grace counts the ticks without any active FX once some were seen.
            if (e.b()) { sawFx = true; grace = 0; } else if (sawFx) grace++;
            int settled = 0;
            for (int i = 0; i < slots; i++) if (settled(i)) settled++;
            // movieGrace counts consecutive ticks with every slot settled. A single unsettled tick
            // resets it to 0.
            movieGrace = exitStage == 0 && sawFx && settled == slots ? movieGrace + 1 : 0;
            // At 20 ticks per second, 100 ticks is 5 s of quiet or settling, and the 1600 tick cap
            // is 80 s after firing.
            if (exitStage == 0 && sawFx && (movieGrace > 100 || grace > 100 || age > 1600)) {
                exitStage = 1;
                stageStartMs = now;
                StarQuartet.LOGGER.info("[Star Quartet] closing transition at age {} (settled {}/{}, fxGrace {}, hard cap {})",
                        age, settled, slots, grace, age > 1600);
            } else if (exitStage == 0 && !sawFx && age > 2600) {
                hardExit(mc);   // no FX ever arrived
            }
        } else if (exitStage == 0 && age > 2400) {
            hardExit(mc);   // spawn view nobody fires
        }
    }

    /** Self-diagnostics line so a stuck run is visible from the log alone. */
    private static String diagnostics() {
        StringBuilder sb = new StringBuilder("qdiag age=").append(age).append(" exit=").append(exitStage)
                .append(" fired=").append(fired ? 1 : 0)
                .append(" ret=").append(String.format(Locale.ROOT, "%.2f", returnProgress(Util.getMillis())));
        for (int i = 0; i < slots; i++) {
            sb.append(" | q").append(i)
                    .append(" f=").append(CinemaDirector.liveFx(i) != null ? 1 : 0)
                    .append(" m=").append(CinemaDirector.filming(i, 0f) ? 1 : 0)
                    .append(" w=").append(String.format(Locale.ROOT, "%.2f", CinemaDirector.sceneWeight(i)))
                    .append(" p=").append(movieDone[i] ? 1 : 0);
            View v = VIEWS[i];
            if (v != null) sb.append(" c=").append((int) v.pos().x).append('/').append((int) v.pos().y)
                    .append('/').append((int) v.pos().z);
        }
        return sb.toString();
    }

    // ---- The orbit -----------------------------------------------------------------------------------

    /** Return progress: 0 = orbit vantage, 1 = first person. */
    private static float returnProgress(long now) {
        // Return progress stays at 1 through the black fade and the fade-in, so the cameras remain
        // at first person.
        if (exitStage >= 2) return 1f;
        if (exitStage == 1) return Mth.clamp((now - stageStartMs) / (float) RETURN_MS, 0f, 1f);
        return 0f;
    }

    private static float smooth(float t) {
        // Smoothstep eases in and out: 0 maps to 0, 0.5 to 0.5, and 1 to 1, with zero slope at
        // both ends.
        t = Mth.clamp(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * Recompute each screen's camera: a slow orbit above its lag-eased target, looking down at it, blended with the
     * player's first person after a movie latch and during the exit return.
     */
    public static void updateViews() {
        Minecraft mc = Minecraft.getInstance();
        long now = Util.getMillis();
        float ret = smooth(returnProgress(now));
        // The follow lag steps on real elapsed time, clamped to 1..100 ms.
        long stepMs = orbitLastMs == 0 ? 16 : Math.max(1, Math.min(100, now - orbitLastMs));
        orbitLastMs = now;
        // Exponential follow factor: with the 16 ms default step and an 800 ms time constant,
        // about 2% of the remaining gap is closed per update; after 800 ms of updates about 63% is
        // closed, whatever the frame rate.
        double follow = 1.0 - Math.exp(-stepMs / FOLLOW_TAU_MS);

        Vec3 live = aimed && mc != null && mc.player != null && mc.level != null ? aimPoint(mc) : null;

        // In the unaimed spawn view the plans follow the player every update; once fired or aimed
        // they stay as planned.
        if (active && !fired && mc != null && mc.player != null && mc.level != null && !aimed) computeShots(mc);

        // The player's view is only needed when returning or once any movie has latched.
        boolean armed = false;
        for (int i = 0; i < slots; i++) if (movieDone[i]) { armed = true; break; }
        // The camera entity is preferred over the player, so the first-person target matches
        // whatever the real view is attached to.
        Entity center = mc.getCameraEntity() != null ? mc.getCameraEntity() : mc.player;
        Vec3 eye = null;
        float playerYaw = 0f, playerPitch = 0f, playerFov = 92f;
        if ((ret > 0f || armed) && center != null) {
            eye = center.getEyePosition(1.0F);
            playerYaw = center.getViewYRot(1.0F);
            playerPitch = center.getViewXRot(1.0F);
            playerFov = mc.options.fov().get();
        }

        for (int i = 0; i < slots; i++) {
            Shot s = SHOTS[i];
            if (s == null) { VIEWS[i] = null; continue; }
            double distance = 92.0D;   // horizontal orbit radius around the target
            double height = 56.0D;     // camera height above the target
            Vec3 centre = s.target;
            double angle = s.baseAngle;
            if (mc != null && mc.player != null && mc.level != null) {
                Vec3 want = aimed ? live : ringTarget(mc, mc.player.position(), i);
                Vec3 prev = orbitCentres[i];
                // A null centre takes the target directly, so the first frame after start begins
                // on target instead of easing in from the world origin.
                Vec3 eased = prev == null ? want : prev.lerp(want, follow);
                orbitCentres[i] = eased;
                // The base bearing latches once per session (NaN marks unset), so later shot
                // recomputes do not jump the orbit phase.
                if (Double.isNaN(orbitBaseAngles[i])) orbitBaseAngles[i] = s.baseAngle;
                // Orbit angle grows with wall-clock time since spawn, not per call, so the orbit
                // speed does not depend on how often views are updated. At 0.04 rad/s a full
                // circle takes about 157 seconds.
                centre = eased;
                angle = orbitBaseAngles[i] + (now - orbitStartMs) / 1000.0 * ORBIT_SPEED;
            }
            Vec3 trailingCamera = centre.add(Math.cos(angle) * distance, height, Math.sin(angle) * distance);
            Vec3 farLook = centre.add(0, 14.0D, 0);   // look point above the target
            double ex = farLook.x - trailingCamera.x, ey = farLook.y - trailingCamera.y, ez = farLook.z - trailingCamera.z;
            double horiz = Math.sqrt(ex * ex + ez * ez);
            // Minecraft yaw puts 0 toward +Z and grows clockwise, while atan2 puts 0 toward +X,
            // hence the 90 degree shift.
            float bearing = (float) (Mth.atan2(ez, ex) * 180.0 / Math.PI) - 90f;   // MC yaw: 0 = south
            // Pitch is negated because Minecraft pitch is positive looking down. The camera sits
            // 56 blocks up and looks at a point 14 up, so the pitch is positive.
            float pitch = (float) (-Mth.atan2(ey, horiz) * 180.0 / Math.PI);
            float fov = 92f;
            // Once this slot's movie has latched, its camera eases from the player's view out to the orbit over PARK_MS.
            if (eye != null && movieDone[i]) {
                float ea = smooth(Mth.clamp((now - movieDoneMs[i]) / (float) PARK_MS, 0f, 1f));
                trailingCamera = eye.lerp(trailingCamera, ea);
                // The yaw is blended through the wrapped difference, so it takes the short way
                // round instead of spinning across the +/-180 seam.
                bearing = playerYaw + Mth.wrapDegrees(bearing - playerYaw) * ea;
                pitch   = Mth.lerp(ea, playerPitch, pitch);
                fov     = Mth.lerp(ea, playerFov, fov);
            }
            // Exit return: every screen glides together to first person.
            if (ret > 0f && eye != null) {
                trailingCamera = trailingCamera.lerp(eye, ret);
                // The exit return reverses the direction of the latch blend, from the orbit toward
                // the player, again through the wrapped difference.
                bearing = bearing + Mth.wrapDegrees(playerYaw - bearing) * ret;
                pitch   = Mth.lerp(ret, pitch, playerPitch);
                fov     = Mth.lerp(ret, fov, playerFov);
            }
            VIEWS[i] = new View(trailingCamera, bearing, pitch, fov, s.label, s.accent);
        }
    }
}
