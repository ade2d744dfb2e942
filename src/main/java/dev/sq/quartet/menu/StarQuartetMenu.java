package dev.sq.quartet.menu;

import cyou.rimuru.shootingstardemo.client.magic.b;
import cyou.rimuru.shootingstardemo.client.magic.f;
import cyou.rimuru.shootingstardemo.client.magic.h;
import cyou.rimuru.shootingstardemo.magic.c;
import cyou.rimuru.shootingstardemo.magic.d;
import cyou.rimuru.shootingstardemo.magic.e;
import cyou.rimuru.shootingstardemo.star.k;

import dev.sq.quartet.Env;
import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.client.Compat;
import dev.sq.quartet.client.DemoHudGate;
import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.QuartetClient;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Installs/drives the demo's 'Stellar Quartet' H-menu entry. */
public final class StarQuartetMenu {

    public static final String ROW_ID = "quartet";
    /** Alternate id the entry's row click can arrive with. */
    private static final String ROW_CLICK_ID = "skill:" + ROW_ID;

    /** Set by an accepted row click; {@link #tick} starts the cast a few ticks later. */
    public static boolean pending = false;
    private static int pendingTicks = 0;

    private static QuartetMenuSkill SKILL;
    /** 0 = not tried, 1 = installed, 2 = failed (entry stays hidden). */
    private static int installState = 0;

    private static Field fChosen, fChosenAt, fOutAt, fDenied, fDeniedAt, fClock;
    private static Field fTuningConfig, fTuningValues;
    private static Method mTuningPower, mTuningDamage, mTuningSpeed;

    private StarQuartetMenu() {}

    /** Install the entry once. Idempotent; never throws out. */
    public static boolean ensure() {
        // A failed install is never retried: state 2 keeps every later call returning false at
        // once.
        if (installState != 0) return installState == 1;
        try {
            if (SKILL == null) SKILL = new QuartetMenuSkill();
            // Guards against AbstractMethodError later, when the demo calls a skill method
            // QuartetMenuSkill lacks.
            if (!implementsSurface()) {
                throw new IllegalStateException(
                        "the demo's Skill interface changed - menu entry hidden");
            }

            // 1. Bind the entry to the quartet key, in both directions.
            Field cF = f.class.getDeclaredField("c");
            // The two maps are written as a pair, skill to key and key to skill, so either lookup
            // finds the entry.
            cF.setAccessible(true);
            ((Map<d, Object>) cF.get(null)).put(SKILL, QuartetClient.KEY_QUARTET);

            Field dF = f.class.getDeclaredField("d");
            dF.setAccessible(true);
            ((Map<Object, d>) dF.get(null)).put(QuartetClient.KEY_QUARTET, SKILL);

            // 2. The entry's value in the demo's per-skill table.
            Field gF = e.class.getDeclaredField("g");
            gF.setAccessible(true);
            ((Map<d, Integer>) gF.get(null)).put(SKILL, 1000);

            // 3. Menu chosen/denied state and the menu clock.
            fChosen   = field(h.class, "C");
            fChosenAt = field(h.class, "D");
            fOutAt    = field(h.class, "Q");
            fDenied   = field(h.class, "E");
            fDeniedAt = field(h.class, "F");
            fClock    = field(h.class, "k");

            // 4. Tuning sliders; optional - the entry still installs without them.
            try {
                // Anything thrown in this block only loses the sliders; installState still becomes
                // 1 below.
                Class<?> cls = Class.forName("cyou.rimuru.shootingstardemo.client.magic.g");
                fTuningConfig = field(cls, "a");
                fTuningValues = field(cls, "b");
                mTuningPower  = method(cls, "b", d.class);
                mTuningDamage = method(cls, "d", d.class);
                mTuningSpeed  = method(cls, "e", d.class);

                // The entry is only given a category and saved tuning when e.b(k.a) returns one.
                e pr = e.b(k.a);
                if (pr != null) {
                    ((Map<d, e>)
                            field(e.class, "f").get(null)).put(SKILL, pr);
                    seedSavedTuning(pr);
                }
            } catch (Throwable t) {
                StarQuartet.LOGGER.warn("[Star Quartet] speed slider unavailable", t);
            }

            // Reached only after every required field above was found; any miss lands in the outer
            // catch with state 2.
            installState = 1;
            StarQuartet.LOGGER.info("[Star Quartet] H-menu entry installed");
            return true;
        } catch (Throwable t) {
            installState = 2;
            StarQuartet.LOGGER.error("[Star Quartet] H-menu entry unavailable", t);
            return false;
        }
    }

    /**
     * Checks that every non-static method of the demo's skill interface {@link d}
     * has a concrete implementation in {@link QuartetMenuSkill}; refuses to install otherwise.
     */
    private static boolean implementsSurface() {
        try {
            for (Method m : d.class.getMethods()) {
                // Static interface methods need no implementation, so they are skipped.
                if (Modifier.isStatic(m.getModifiers())) continue;
                Method mine = QuartetMenuSkill.class.getMethod(
                        m.getName(), m.getParameterTypes());
                // getMethod also returns default methods inherited from d, which are not abstract,
                // so only truly missing bodies fail here.
                if (Modifier.isAbstract(mine.getModifiers())) {
                    StarQuartet.LOGGER.error(
                            "[Star Quartet] unimplemented menu method {}", m);
                    return false;
                }
            }
            return true;
        } catch (Throwable t) {
            StarQuartet.LOGGER.error("[Star Quartet] menu interface check failed", t);
            return false;
        }
    }

    // ---- hooks into the demo's menu ----

    /**
     * For the demo's {@code registry.f.a} category, returns a new order with the entry
     * inserted before the demo's {@link b} skills; null leaves the order untouched.
     * The given list is never modified.
     */
    @SuppressWarnings("unchecked")
    public static List<d> listOrder(
            e category, Object order) {
        try {
            // Returning null for every other category or a non-list order leaves the demo's own
            // order in place.
            if (category != cyou.rimuru.shootingstardemo.registry.f.a
                    || !(order instanceof List) || !ensure()) return null;
            List<d> base = (List<d>) order;
            List<d> tribe = new ArrayList<>();
            List<d> eleventh = new ArrayList<>();
            for (Object skillObj : base) {
                // Elements that are not skills are dropped from the new order.
                if (!(skillObj instanceof d skill)) continue;
                if (skill instanceof b) eleventh.add(skill);
                else tribe.add(skill);
            }
            // Example: base [t1, b1, t2] gives [t1, t2, entry, b1]; capacity counts the one added
            // entry.
            List<d> out = new ArrayList<>(tribe.size() + eleventh.size() + 1);
            out.addAll(tribe);
            out.add(SKILL);
            out.addAll(eleventh);
            return out;
        } catch (Throwable t) {
            fail("list order", t);
            return null;
        }
    }

    /**
     * Row click: if a cast can start, marks the entry chosen and queues the start for
     * {@link #tick}; otherwise shows the demo's denial for the row.
     * @return true = the click was on the entry's row.
     */
    public static boolean onRowClicked(String id) {
        return Compat.guardGet("row click", () -> onRowClickedInner(id));
    }
    // Body of onRowClicked, run under Compat's guard.
    private static boolean onRowClickedInner(String id) {
        if (!isOurs(id)) return false;
        try {
            // The click is still reported as ours when install failed, so the demo never handles
            // this row itself.
            if (!ensure()) return true;
            Minecraft mc = Minecraft.getInstance();
            int clock = fClock.getInt(null);
            // Chosen and out-at are set from the same clock read, so the row leaves 4 menu ticks
            // after it is marked.
            if (QuadState.canStart(mc)) {
                pending = true;
                // Holds the demo HUD white for 3 seconds after an accepted click.
                DemoHudGate.holdWhiteUntilMs = System.currentTimeMillis() + 3000L;
                fChosen.set(null, id);
                fChosenAt.setInt(null, clock);
                fOutAt.setInt(null, clock + 4);
                return true;
            }
            fDenied.set(null, id);
            fDeniedAt.setInt(null, clock);
            return true;
        } catch (Throwable t) {
            fail("menu click", t);
            return true;
        }
    }

    public static boolean isOurs(String id) {
        // Either id form counts as the entry's row click.
        return ROW_ID.equals(id) || ROW_CLICK_ID.equals(id);
    }

    /** The entry's skill object for the row id, or null. */
    public static d pseudoSkill(String id) {
        try {
            // Only the plain row id maps to the skill; the "skill:" form does not.
            return ROW_ID.equals(id) && ensure() ? SKILL : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** {power, damage, speed} for the entry; defaults when the sliders are unavailable. */
    public static float[] quartetTuning() {
        try {
            if (ensure())
                return new float[] { value(mTuningPower, 1f, 0.3f, 3f),
                        value(mTuningDamage, Float.POSITIVE_INFINITY, 2f, Float.POSITIVE_INFINITY),
                        value(mTuningSpeed, 1f, 0.3f, 3f) };
        } catch (Throwable ignored) {}
        // Same order and defaults as the slot seeded in seedSavedTuning: power 1, unlimited damage,
        // speed 1.
        return new float[]{1f, Float.POSITIVE_INFINITY, 1f};
    }

    /** Hint for the entry's power slider row; null for any other row. */
    public static Component sliderHint(String rowKey) {
        try {
            // Only a key shaped "power:...:quartet" gets the hint.
            if (rowKey == null || !rowKey.startsWith("power:")
                    || !rowKey.endsWith(":quartet") || !ensure()) return null;
            float power = value(mTuningPower, 1f, 0.3f, 3f);
            return Component.translatable(
                    "gui.star_quartet.menu.power_hint", fmt(power));
        } catch (Throwable t) {
            return null;
        }
    }

    /** Client tick: starts a queued cast 4 ticks after the row click. */
    public static void tick() {
        Compat.guard("menu tick", StarQuartetMenu::tickInner);
    }

    private static void tickInner() {
        if (!pending) return;
        // The counter reaches 4 on the fourth tick after the click, then resets so the next click
        // starts from zero.
        if (++pendingTicks < 4) return;
        pending = false;
        pendingTicks = 0;
        Minecraft mc = Minecraft.getInstance();
        // A click that came due with no player or level is dropped, not kept queued.
        if (mc.player == null || mc.level == null) return;
        if (QuadState.active) return;
        // When a setup hook is installed it opens instead of starting the cast directly.
        if (Env.openSetup != null) Env.openSetup.run();
        else QuadState.start(mc);
    }

    // ---- internals ------------------------------------------------------

    /** Reads one of the demo's tuning values for the entry, clamped to [lo, hi]; def when unavailable. */
    private static float value(Method m, float def, float lo, float hi) {
        try {
            if (m == null) return def;
            Object out = m.invoke(null, SKILL);
            // A non-Float or NaN result falls back to the default rather than being clamped.
            if (!(out instanceof Float f) || Float.isNaN(f)) return def;
            return clamp(f, lo, hi);
        } catch (Throwable t) { return def; }
    }

    /** Loads the entry's saved tuning from the demo's config file, if present. */
    private static void seedSavedTuning(e pr) {
        try {
            Path cfg = (Path) fTuningConfig.get(null);
            if (cfg == null || !Files.exists(cfg)) return;
            Properties p = new Properties();
            try (InputStream in = Files.newInputStream(cfg)) { p.load(in); }
            // Keys read as "<category path>.quartet.power", ".damage" and ".speed".
            String prefix = pr.a.getPath() + "." + ROW_ID + ".";
            Map<d, float[]> vals = (Map<d, float[]>) fTuningValues.get(null);
            // create the entry's slot with defaults if the demo has none yet
            float[] v = vals.get(SKILL);
            // The slot is created before parsing so the sliders always find an entry, even with no
            // saved values.
            if (v == null) {
                v = new float[] { 1f, Float.POSITIVE_INFINITY, 1f };
                vals.put(SKILL, v);
            }

            String s;
            if ((s = p.getProperty(prefix + "power")) != null) {
                try { float f = Float.parseFloat(s.trim());
                    // Power and speed share the 0.3 to 3 range used by quartetTuning.
                    if (!Float.isNaN(f)) v[0] = clamp(f, 0.3f, 3f); } catch (NumberFormatException ignored) {}
            }
            if ((s = p.getProperty(prefix + "damage")) != null) {
                String damage = s.trim();
                if (damage.equalsIgnoreCase("infinite")) {
                    v[1] = Float.POSITIVE_INFINITY;
                } else {
                    // mapped onto the demo's damage steps
                    try { float f = Float.parseFloat(damage);
                        // Values below the smallest damage step are raised to it before f.a picks a
                        // step index into f.b.
                        if (!Float.isNaN(f)) v[1] = cyou.rimuru.shootingstardemo.magic.f.b[
                                cyou.rimuru.shootingstardemo.magic.f.a(
                                        Math.max(f, cyou.rimuru.shootingstardemo.magic.f.b[0]))]; } catch (NumberFormatException ignored) {}
                }
            }
            if ((s = p.getProperty(prefix + "speed")) != null) {
                try { float f = Float.parseFloat(s.trim());
                    if (!Float.isNaN(f)) v[2] = clamp(f, 0.3f, 3f); } catch (NumberFormatException ignored) {}
            }
        } catch (Throwable ignored) {}   // unreadable config => defaults, not a crash
    }

    private static void fail(String where, Throwable t) {
        // Logs only the first failure; later failures after state 2 stay quiet.
        if (installState != 2) {
            installState = 2;
            StarQuartet.LOGGER.error("[Star Quartet] H-menu " + where + " failed - entry disabled", t);
        }
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Method method(Class<?> cls, String name, Class<?>... params) throws NoSuchMethodException {
        Method m = cls.getDeclaredMethod(name, params);
        m.setAccessible(true);
        return m;
    }

    private static float clamp(float v, float lo, float hi) {
        // NaN compares false both ways and passes through unchanged; callers filter it first.
        return v < lo ? lo : (v > hi ? hi : v);
    }

    /** Compact number for display. */
    private static String fmt(float v) {
        String s;
        // Example: 0.50 becomes "0.5", 0.30 becomes "0.3", 0.00 becomes "0".
        if (v < 1f) {                       // trailing zeros trimmed
            s = String.format(Locale.ROOT, "%.2f", v);
            while (s.endsWith("0")) s = s.substring(0, s.length() - 1);
            if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
        } else if (v < 10f) {
            s = String.format(Locale.ROOT, "%.1f", v);
        } else {
            // Example: 12.0 shows as "12", 12.5 as "12.5".
            s = v == Math.round(v) ? Integer.toString(Math.round(v))
                    : String.format(Locale.ROOT, "%.1f", v);
        }
        return s;
    }

    /** Pseudo-skill shown as the entry's menu row. */
    private static final class QuartetMenuSkill implements d {
        public String a() { return ROW_ID; }
        @Override public String b() {
            return Component.translatable("gui.star_quartet.menu.row_tier").getString();
        }
        @Override public String c() {
            return "Stellar Quartet";
        }
        public int d() { return 0x9BE8FF; }
        @Override public c j() {
            // Returns null if the demo's f.d cannot be read, rather than failing the menu.
            try { return cyou.rimuru.shootingstardemo.magic.f.d; }
            catch (Throwable t) { return null; }
        }
        public int e() { return 0; }
        public int f() { return 0; }
        public int g() { return 0; }
    }
}
