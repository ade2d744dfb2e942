package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.magic.d;
import cyou.rimuru.shootingstardemo.magic.f;
import cyou.rimuru.shootingstardemo.spell.a;
import cyou.rimuru.shootingstardemo.spell.c;
import cyou.rimuru.shootingstardemo.star.k;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Resolves the optional Tesseract screen reflectively, so nothing depends on it being present.
 * The spell class and skill field are looked up by name.
 */
public final class QuartetTesseract {
    /** Tesseract star-spell class, looked up by name. */
    private static final String SPELL_CLASS = "cyou.rimuru.shootingstardemo.star.l";
    /** Tesseract skill field in star.k. */
    private static final String SKILL_FIELD = "d";

    private static boolean checked;
    private static boolean failed;
    private static d skill;
    private static Constructor<?> spellCtor;

    private QuartetTesseract() {}

    /** Bind the Tesseract classes once; a failure is remembered. */
    private static void ensure() {
        // The flag is set before the lookup, so a failed binding is never retried.
        if (checked) return;
        checked = true;
        try {
            spellCtor = Class.forName(SPELL_CLASS)
                    .getConstructor(ServerPlayer.class, Vec3.class, long.class, f.class);
            spellCtor.setAccessible(true);
            // The field is read from star.k by the name set above.
            Field skillField = k.class.getDeclaredField(SKILL_FIELD);
            skillField.setAccessible(true);
            skill = (d) skillField.get(null);
        } catch (Throwable t) {
            failed = true;
        }
    }

    public static boolean available() {
        ensure();
        // The null check also covers a field that exists but holds null.
        return !failed && skill != null;
    }

    /** The Tesseract skill, or null when it is unavailable. */
    public static d skill() {
        ensure();
        // This returns null both on failure and when the field itself is null.
        return failed ? null : skill;
    }

    /** Construct and schedule the Tesseract spell. False means it could not be started. */
    public static boolean cast(ServerPlayer player, Vec3 center, long seed, f tuning) {
        ensure();
        // The null check also catches a constructor that was never assigned.
        if (failed || spellCtor == null) return false;
        try {
            c.a((a) spellCtor.newInstance(player, center, seed, tuning));
            return true;
        } catch (Throwable t) {
            // A single failed construction disables the Tesseract for later casts, and skill()
            // then returns null.
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] SS-05 Tesseract could not start", t);
            return false;
        }
    }
}
