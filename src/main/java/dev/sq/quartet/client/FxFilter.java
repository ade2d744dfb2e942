/*
 * Holds a reflective handle to a static list of effect objects and lets callers snapshot it,
 * narrow it to one effect, and put the snapshot back. ensure resolves the field once and latches
 * any failure, so later calls quietly do nothing. Calls go in order: begin takes the snapshot,
 * restore and only change the live list in place, and end restores the list and drops the
 * snapshot.
 */
package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.fx.e;
import cyou.rimuru.shootingstardemo.client.fx.o;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class FxFilter {
    /**
     * The live list object itself, so clear and addAll here change what every other holder of that
     * list sees.
     */
    private static List<o> active;
    private static Field activeField;
    private static List<o> snapshot;
    private static boolean ready;
    private static boolean failed;

    private FxFilter() {
    }

    /**
     * Returns true once the field is resolved; after any Throwable, failed stays true, so
     * reflection is never retried and the error is logged only once.
     */
    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            activeField = e.class.getDeclaredField("b");
            activeField.setAccessible(true);
            Object value = activeField.get(null);
            // Checked before the unchecked cast; the element types inside the list are not
            // checked.
            if (!(value instanceof List)) {
                throw new IllegalStateException("FxManager.ACTIVE is not a list");
            }
            @SuppressWarnings("unchecked")
            List<o> cast = (List<o>) value;
            active = cast;
            ready = true;
            return true;
        } catch (Throwable error) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] effect filter unavailable", error);
            return false;
        }
    }

    public static void begin() {
        if (!ensure()) return;
        snapshot = new ArrayList<>(active);
    }

    public static List<o> current() {
        if (!ensure()) return List.of();
        // Returns a copy, so changes the caller makes to it leave the live list untouched.
        return new ArrayList<>(active);
    }

    public static void restore() {
        // Does nothing before begin or after end, when there is no snapshot.
        if (!ready || snapshot == null) return;
        active.clear();
        active.addAll(snapshot);
    }

    public static void only(o fx) {
        if (!ready) return;
        active.clear();
        // A null effect leaves the list empty, so no effect stays active for that pass.
        if (fx != null) active.add(fx);
    }

    public static void end() {
        // Restores before dropping the snapshot; once it is dropped, restore becomes a no-op.
        restore();
        snapshot = null;
    }
}
