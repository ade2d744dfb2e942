package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.fx.e;
import cyou.rimuru.shootingstardemo.client.fx.f;
import cyou.rimuru.shootingstardemo.client.fx.l;
import cyou.rimuru.shootingstardemo.client.fx.p;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * Stacks the demo's strike HUD timers so that live casts never overdraw one another. The
 * active list is read by reflection from the FX manager's {@code b} field, and each task's
 * timer through its {@code d(float)} method - the star task counts as live from tick 9 to 352,
 * the gungnir circle to 322, the seven stars to 480.
 */
public final class StrikeHudStack {

    /** The stack height per live cast, in pixels. */
    private static final int LINE = 30;

    private static final float STAR_LIMIT = 352.0F;
    private static final float GUNGNIR_LIMIT = 322.0F;
    private static final float STARS_LIMIT = 480.0F;

    // One-time reflection resolution; the hooks fall back to offset 0 on any reflection failure.
    private static Field activeField;
    private static List<?> active;
    private static Method timeMethod;
    private static Class<?> timeOwner;
    private static boolean failed;

    private StrikeHudStack() {
    }

    /**
     * The stack offset for {@code task}: {@code LINE} pixels per live cast registered before it
     * in the active list, or 0 when the task is not in the list or the list cannot be read.
     */
    public static int offset(Object task) {
        if (!ensure()) {
            return 0;
        }
        try {
            int below = 0;
            // The list is read live, so the offset follows registration order at draw time.
            for (Object other : active) {
                if (other == task) {
                    // Only live casts before the task count: two live casts ahead give 60 pixels.
                    return below * LINE;
                }
                if (live(other)) {
                    below++;
                }
            }
            return 0; // not registered: offset 0
        } catch (Throwable t) {
            return 0; // fail open rather than throw into a HUD
        }
    }

    private static boolean live(Object task) {
        float limit;
        if (task instanceof p) {
            limit = STAR_LIMIT;
        } else if (task instanceof f) {
            limit = GUNGNIR_LIMIT;
        } else if (task instanceof l) {
            limit = STARS_LIMIT;
        } else {
            return false; // not a timed cast: ignore it
        }
        try {
            Class<?> owner = task.getClass();
            // The method is cached per class; alternating task classes re-resolve it on each
            // switch.
            if (timeOwner != owner) {
                timeOwner = owner;
                timeMethod = owner.getMethod("d", float.class);
            }
            // The timer is sampled at partial tick 0.
            float timer = (Float) timeMethod.invoke(task, 0.0F);
            // live between its first drawn tick and the end of its timetable
            return timer >= 9.0F && timer < limit;
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean ensure() {
        if (failed) {
            return false;
        }
        // Once resolved, the same list object is kept; a replaced list in the manager would not be
        // seen.
        if (active != null) {
            return true;
        }
        try {
            activeField = e.class.getDeclaredField("b");
            activeField.setAccessible(true);
            Object list = activeField.get(null);
            if (!(list instanceof List)) {
                throw new IllegalStateException("FxManager.ACTIVE is not a list");
            }
            active = (List<?>) list;
            return true;
        } catch (Throwable t) {
            failed = true; // never retry a broken resolution every frame; log once
            StarQuartet.LOGGER.error("[Star Quartet] strike HUD stack unavailable", t);
            return false;
        }
    }
}
