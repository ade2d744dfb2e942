/*
 * Binds an optional mod's skill object, tuning accessor, params factory and spell constructor by
 * reflection on first use and caches them in static fields. ensure() does the lookups; ready makes
 * later calls skip them, and failed makes later calls return false without retrying after any
 * throwable, which is logged once. skill() and cast() both call ensure() first and throw
 * IllegalStateException when binding failed.
 */
package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.magic.d;
import cyou.rimuru.shootingstardemo.spell.a;
import cyou.rimuru.shootingstardemo.spell.c;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Reaches SS-05's Halley skill and spell reflectively, so the optional mod is only linked at
 * runtime. Binding is attempted once; a failure is remembered and logged.
 */
public final class HalleyBridge {
    private static boolean ready;
    private static boolean failed;

    private static Object skill;
    private static Constructor<?> spellCtor;
    private static Method tuningMethod;
    private static Method paramsOf;

    private HalleyBridge() {}

    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            Field skillField = Class.forName("dev.ss05.halley.compat.StarBridge")
                    .getDeclaredField("SKILL");
            skillField.setAccessible(true);
            skill = skillField.get(null);

            tuningMethod = Class.forName("dev.ss05.halley.HalleyConfig").getMethod("tuning");
            tuningMethod.setAccessible(true);
            Class<?> params = Class.forName("dev.ss05.halley.HalleyParams");
            // Depends on tuningMethod being resolved just above, since the factory is matched
            // against its return type.
            paramsOf = params.getMethod("of", tuningMethod.getReturnType(), int.class);
            paramsOf.setAccessible(true);
            spellCtor = Class.forName("dev.ss05.halley.compat.HalleySpell").getConstructor(
                    ServerPlayer.class, Vec3.class, long.class, params);
            spellCtor.setAccessible(true);
            // Set only after every lookup succeeds, so a partial bind leaves ready false and
            // failed true.
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley bridge unavailable", t);
            return false;
        }
    }

    public static d skill() throws ReflectiveOperationException {
        if (!ensure()) {
            throw new IllegalStateException("Halley bridge unavailable");
        }
        return (d) skill;
    }

    public static void cast(ServerPlayer player, Vec3 target, long seed)
            throws ReflectiveOperationException {
        if (!ensure()) {
            throw new IllegalStateException("Halley bridge unavailable");
        }
        // Tuning is fetched on every cast rather than cached, so each spell uses its current
        // value.
        Object tuning = tuningMethod.invoke(null);
        // The target height is floored before use: 64.7 gives 64, and -0.5 gives -1.
        Object params = paramsOf.invoke(null, tuning, Mth.floor(target.y));
        c.a((a) spellCtor.newInstance(player, target, seed, params));
    }
}
