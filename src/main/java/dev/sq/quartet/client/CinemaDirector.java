package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.cinematic.c;
import cyou.rimuru.shootingstardemo.client.cinematic.e;
import cyou.rimuru.shootingstardemo.client.cinematic.h;
import cyou.rimuru.shootingstardemo.client.cinematic.i;
import cyou.rimuru.shootingstardemo.client.fx.f;
import cyou.rimuru.shootingstardemo.client.fx.l;
import cyou.rimuru.shootingstardemo.client.fx.o;
import cyou.rimuru.shootingstardemo.client.fx.p;
import cyou.rimuru.shootingstardemo.magic.d;
import cyou.rimuru.shootingstardemo.star.k;

import dev.sq.quartet.HalleyBridge;
import dev.sq.quartet.HalleySupport;
import dev.sq.quartet.QuartetTesseract;
import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Bridges each quadrant's live fx to the demo's cutscene scenes. For every
 * quadrant it builds the demo {@link c} scene over that fx, feeds it the fx age
 * and speed, and installs it as the demo's current scene through reflection.
 */
public final class CinemaDirector {
    /**
     * Indexed by quadrant, 0 to 7; FX, SCENES and WAS_FILMING are always cleared together in
     * reset.
     */
    private static final o[] FX = new o[QuadState.MAX];
    private static final c[] SCENES = new c[QuadState.MAX];
    /** Last computed filming state per quadrant: the true->false edge fires the
     *  movie-over callback exactly once. */
    private static final boolean[] WAS_FILMING = new boolean[QuadState.MAX];

    private static Field currentField;   // cinematic.d.b
    private static Field ageField;       // c.m
    private static Field endField;       // c.j
    private static Field clockField;     // c.o (optional)
    private static Field speedField;     // c.n (optional)
    private static Field lastWeightField;// cinematic.d.h
    private static Method weightMethod;  // c.c(float)
    private static Method timeMethod;    // c.b(float)
    private static Method halleyOf;      // HalleyCutscene.of(<fx>) via reflection (optional)
    private static Method tesseractOf;   // cinematic.k.a(i, <fx>) via reflection
    /**
     * ready and failed are latched: after one failed lookup every hook stays off for the session.
     */
    private static boolean ready;
    private static boolean failed;
    /**
     * Limits prepare's error log to one entry so a failure repeating every frame does not flood
     * the log.
     */
    private static boolean logged;

    // Halley skill object, resolved lazily and only when the Halley support is present.
    private static boolean halleyChecked;
    private static d halleySkill;

    /** The skill object for a quadrant's content token, or null when there is none. */
    public static d skillOf(int q) {
        // Out-of-range quadrants and empty slots both read as no skill.
        if (q < 0 || q >= QuadState.slots()) return null;
        String tok = QuadState.contentOf(q);
        if (tok == null) return null;
        return switch (tok) {
            case "the_shooting_star" -> k.a;
            case "gungnir" -> k.b;
            case "seven_stars" -> k.c;
            case "tesseract" -> QuartetTesseract.skill();
            case "halley" -> halleySkill();
            default -> null;
        };
    }

    /** The Halley skill object, or null when Halley support is absent or failed to load. */
    public static d halleySkill() {
        if (!halleyChecked) {
            halleyChecked = true;
            if (HalleySupport.present()) {
                try { halleySkill = HalleyBridge.skill(); }
                catch (Throwable t) { StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley skill unavailable", t); }
            }
        }
        return halleySkill;
    }

    private CinemaDirector() {}

    private static boolean ensureReady() {
        if (failed) return false;
        if (ready) return true;
        try {
            currentField = cyou.rimuru.shootingstardemo.client.cinematic.d.class.getDeclaredField("b");
            currentField.setAccessible(true);
            ageField = c.class.getDeclaredField("m");
            ageField.setAccessible(true);
            endField = c.class.getDeclaredField("j");
            endField.setAccessible(true);
            lastWeightField = cyou.rimuru.shootingstardemo.client.cinematic.d.class.getDeclaredField("h");
            lastWeightField.setAccessible(true);

            weightMethod = c.class.getDeclaredMethod("c", float.class);
            weightMethod.setAccessible(true);
            timeMethod = c.class.getDeclaredMethod("b", float.class);
            timeMethod.setAccessible(true);

            // Missing optional fields leave the clock or speed unfed, but do not fail the setup.
            clockField = optionalField(c.class, "o");
            speedField = optionalField(c.class, "n");
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] cutscene hooks unavailable", t);
            return false;
        }
    }

    private static Field optionalField(Class<?> owner, String name) {
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static void ensureHalley() throws Exception {
        if (halleyOf != null) return;
        Class<?> halley = Class.forName("dev.ss05.halley.compat.client.HalleyCutscene");
        // The first declared one-argument method named "of" is taken, whatever its parameter type.
        for (Method m : halley.getDeclaredMethods()) {
            if (m.getName().equals("of") && m.getParameterCount() == 1) {
                m.setAccessible(true);
                halleyOf = m;
                return;
            }
        }
        throw new NoSuchMethodException("HalleyCutscene.of");
    }

    // ----- the live instances -------------------------------------------------

    /** The live fx for a quadrant, or null when it has no skill or no matching fx. */
    public static o liveFx(int q) {
        // Quadrants without a skill never get a live fx and run the live preview.
        d skill = skillOf(q);
        if (skill == null) return null;
        List<o> fx = FxFilter.current();
        if (fx.isEmpty()) return null;
        // Earlier quadrants with the same skill take the earlier matching fx.
        int occurrence = 0;
        for (int i = 0; i < q; i++) if (skillOf(i) == skill) occurrence++;
        int ordinal = 0;
        for (o candidate : fx) {
            if (candidate.n() != skill || !QuadState.isShowFx(candidate)) continue;
            if (ordinal++ == occurrence) return candidate;
        }
        return null;
    }

    /** Whether a quadrant runs the live preview instead of a skill movie. */
    public static boolean livePreview(int q) {
        return q >= 0 && q < QuadState.slots() && skillOf(q) == null;
    }

    // ----- the time bridge -----------------------------------------------------

    /**
     * Builds the quadrant's scene when its fx changes, feeds it the fx clock and
     * makes it the demo's current scene.
     */
    public static void prepare(int q, o fx) {
        if (!ensureReady()) return;
        try {
            if (fx == null) {
                setCurrent(null);
                return;
            }
            // A new scene is built only when the fx object changes; the old scene and WAS_FILMING
            // are cleared first, so a build that throws leaves no stale scene or movie-over edge.
            if (FX[q] != fx) {
                FX[q] = fx;
                SCENES[q] = null;
                WAS_FILMING[q] = false;
                SCENES[q] = build(q, fx);
                StarQuartet.LOGGER.info("[Star Quartet] screen {} movie start (fx age {}, scene ends at {}t)",
                        q, fx.p(), sceneEnd(q));
            }
            c scene = SCENES[q];
            if (scene == null) {
                setCurrent(null);
                return;
            }
            // Feed the live fx age and speed into the scene's clock.
            ageField.setInt(scene, fx.p());
            if (clockField != null) clockField.setFloat(scene, fx.p());
            if (speedField != null) speedField.setFloat(scene, fx.j());
            setCurrent(scene);
        } catch (Throwable t) {
            if (!logged) { logged = true; StarQuartet.LOGGER.error("[Star Quartet] cutscene prepare failed", t); }
            // Any failure clears the current scene instead of leaving one that may be stale.
            setCurrent(null);
        }
    }

    private static c build(int q, o fx) throws Exception {
        i camera = fx.e();
        String token = QuadState.contentOf(q);
        // Dispatch on the content token; Tesseract and Halley scenes are built by reflection.
        if ("the_shooting_star".equals(token) && fx instanceof p shootingStar) return h.a(camera, shootingStar);
        if ("gungnir".equals(token) && fx instanceof f gungnirFx) return e.a(camera, gungnirFx);
        if ("seven_stars".equals(token) && fx instanceof l sevenStars) return cyou.rimuru.shootingstardemo.client.cinematic.f.a(camera, sevenStars);
        if ("tesseract".equals(token)) return buildTesseract(camera, fx);
        // Any token not matched above, or a fx of the wrong class, falls through to the Halley
        // builder; a missing Halley class then throws into prepare's handler.
        ensureHalley();
        return (c) halleyOf.invoke(null, fx);
    }

    /** Builds the Tesseract scene (cinematic.k.a) by reflection. */
    private static c buildTesseract(i camera, o fx) throws Exception {
        if (tesseractOf == null) {
            Class<?> sc = Class.forName("cyou.rimuru.shootingstardemo.client.cinematic.k");
            // The lookup uses the first fx's runtime class and is cached, so a later fx of another
            // class throws NoSuchMethod-free but may fail on invoke.
            tesseractOf = sc.getDeclaredMethod("a", i.class, fx.getClass());
            tesseractOf.setAccessible(true);
        }
        return (c) tesseractOf.invoke(null, camera, fx);
    }

    /** Whether quadrant {@code q}'s movie is still playing. The true->false edge
     *  of this predicate is the movie-over event. */
    public static boolean filming(int q, float partial) {
        boolean now = computeFilming(q, partial);
        // The edge is tracked only for quadrants 0 to 7; other indices just return the computed
        // state.
        if (q >= 0 && q < QuadState.MAX) {
            // Fires only on a true-to-false change, so noteMovieDone runs once per movie even if
            // filming is polled every frame.
            if (WAS_FILMING[q] && !now) {
                o done = FX[q];
                StarQuartet.LOGGER.info("[Star Quartet] screen {} movie over at fx age {} - parking on the drifting preview",
                        q, done == null ? -1 : done.p());
                QuadState.noteMovieDone(q);
            }
            WAS_FILMING[q] = now;
        }
        return now;
    }

    private static boolean computeFilming(int q, float partial) {
        // A finished fx counts as not filming even when its scene still has weight.
        if (!ready || q < 0 || q >= QuadState.MAX) return false;
        o fx = FX[q];
        if (fx == null || fx.k()) return false;
        c scene = SCENES[q];
        if (scene == null) return false;
        try {
            // Weights of 0.001 or less count as over, so a scene fading toward zero ends the
            // movie.
            return (float) weightMethod.invoke(scene, partial) > 0.001f;
        } catch (Throwable t) {
            return false;
        }
    }

    private static int sceneEnd(int q) {
        c scene = SCENES[q];
        if (scene == null) return -1;
        try {
            return endField == null ? -1 : endField.getInt(scene);
        } catch (Throwable t) {
            return -1;
        }
    }

    /** The scene weight of a quadrant at partial tick 0, or 0 when unavailable. */
    public static float sceneWeight(int q) {
        // Range check comes before the array read, so negative or too large indices give 0 and
        // never throw.
        c scene = (q < 0 || q >= QuadState.MAX) ? null : SCENES[q];
        if (!ready || scene == null) return 0f;
        try { return (float) weightMethod.invoke(scene, 0f); }
        catch (Throwable t) { return 0f; }
    }

    /** The quadrant scene's movie time at {@code tick}, or NaN when unavailable. */
    public static float movieTime(int q, float tick) {
        c scene = (q < 0 || q >= QuadState.MAX) ? null : SCENES[q];
        if (!ready || scene == null) return Float.NaN;
        try { return (float) timeMethod.invoke(scene, tick); }
        catch (Throwable t) { return Float.NaN; }
    }

    /** {@link #movieTime} of the first quadrant running the given content token,
     *  or NaN when none does. */
    public static float movieTimeOf(String token, float tick) {
        // Only the first quadrant holding the token counts; later duplicates are ignored.
        for (int q = 0; q < QuadState.slots(); q++) {
            if (token != null && token.equals(QuadState.contentOf(q))) {
                return movieTime(q, tick);
            }
        }
        return Float.NaN;
    }

    // ----- the one global setter the director drives ---------------------------

    /** Makes one quadrant's scene current for HUD rendering. */
    public static void enterHudMode(int q) {
        // Silently does nothing when the hooks are down or the quadrant is out of range.
        if (!ensureReady() || q < 0 || q >= QuadState.MAX) return;
        try {
            setCurrent(SCENES[q]);
            // Store the scene's current weight as the demo's last weight.
            lastWeightField.setFloat(null, sceneWeight(q));
        } catch (Throwable ignored) {
        }
    }

    public static void exitHudMode() {
        settle();
    }

    /** The quadrant whose fx uses this camera subject, or -1. */
    public static int subjectIndex(i subject) {
        if (!ready || subject == null) return -1;
        for (int q = 0; q < QuadState.MAX; q++) {
            o fx = FX[q];
            if (fx != null && fx.e() == subject) return q;
        }
        return -1;
    }

    /** The scene weight of the quadrant bound to {@code subject}; null outside an
     *  active session or for an unbound subject. */
    public static Float quartetWeight(i subject) {
        // Returns null, not 0, outside a session so callers can tell "not ours" from zero weight.
        if (!QuadState.active) return null;
        int q = subjectIndex(subject);
        if (q < 0) return null;
        return sceneWeight(q);
    }

    /** @see #quartetWeight - NaN past the quadrant's own scene end. */
    public static Float quartetTime(i subject, float ticks) {
        if (!QuadState.active) return null;
        int q = subjectIndex(subject);
        if (q < 0) return null;
        float t = movieTime(q, ticks);
        if (Float.isNaN(t)) return null;
        int end = sceneEnd(q);
        // A negative end means it could not be read, and then no cut-off is applied.
        return (end >= 0 && t > end) ? Float.NaN : t;
    }

    /** Whether quadrant {@code q} has an fx that has finished. */
    public static boolean fxDone(int q) {
        o fx = (q < 0 || q >= QuadState.MAX) ? null : FX[q];
        return fx != null && fx.k();
    }

    public static boolean hasFx(int q) { return q >= 0 && q < QuadState.MAX && FX[q] != null; }

    // ----- gate management -----------------------------------------------------

    /**
     * Makes the first quadrant scene whose fx is still running current, or
     * clears the current scene when there is none.
     */
    public static void settle() {
        if (!ensureReady()) return;
        c keep = null;
        for (int q = 0; q < QuadState.MAX; q++) {
            // Scans in quadrant order, so the lowest quadrant with an unfinished fx wins.
            if (FX[q] != null && SCENES[q] != null && !FX[q].k()) {
                keep = SCENES[q];
                break;
            }
        }
        setCurrent(keep);
    }

    /** Clear every scene and the current scene. */
    public static void reset() {
        setCurrent(null);
        for (int q = 0; q < QuadState.MAX; q++) {
            FX[q] = null;
            SCENES[q] = null;
            WAS_FILMING[q] = false;
        }
    }

    private static void setCurrent(c scene) {
        if (!ready) return;
        try {
            // d.g() is called before the field write, so passing null leaves only that call's
            // effect.
            cyou.rimuru.shootingstardemo.client.cinematic.d.g();
            if (scene != null) currentField.set(null, scene);
        } catch (Throwable ignored) {
        }
    }
}
