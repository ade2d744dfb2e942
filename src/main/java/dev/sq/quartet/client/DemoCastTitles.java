package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.fx.a;
import cyou.rimuru.shootingstardemo.magic.d;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Client-only access to the demo's cast-title list in {@code client.fx.a}.
 * {@link #withOnly} filters the list to one skill's titles, runs a body, then
 * restores the original entries.
 */
public final class DemoCastTitles {
    private static Field titlesField;    // a.b : list of a$Title
    private static Method skillMethod;   // a$Title.a() : d
    private static boolean ready;
    private static boolean failed;
    private static boolean logged;

    private DemoCastTitles() {}

    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            titlesField = a.class.getDeclaredField("b");
            titlesField.setAccessible(true);
            skillMethod = Class.forName(a.class.getName() + "$Title").getDeclaredMethod("a");
            skillMethod.setAccessible(true);
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] cast title hooks unavailable", t);
            return false;
        }
    }

    /** Run {@code body} with the list filtered to {@code only}'s titles, then
     *  restore it. No-op when {@code only} is null or the hooks are unavailable. */
    @SuppressWarnings("unchecked")
    public static void withOnly(d only, Runnable body) {
        if (only == null || !ensure()) return;
        List<Object> live;
        try {
            live = (List<Object>) titlesField.get(null);
        } catch (Throwable t) {
            return;
        }
        // Copy taken before filtering; the finally block writes it back even if body throws.
        List<Object> backup = new ArrayList<>(live);
        try {
            live.removeIf(e -> {
                // Entries are kept only when their skill is the same object as only, compared by
                // identity.
                try { return skillMethod.invoke(e) != only; }
                catch (Throwable th) { return true; } // unreadable entry: drop it
            });
            body.run();
        } catch (Throwable t) {
            if (!logged) { logged = true; StarQuartet.LOGGER.error("[Star Quartet] cast title playback failed", t); }
        } finally {
            // Restores in place, so anyone holding the list reference sees the original entries
            // again.
            live.clear();
            live.addAll(backup);
        }
    }
}
