package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.magic.b;
import cyou.rimuru.shootingstardemo.registry.f;
import cyou.rimuru.shootingstardemo.spell.c;
import cyou.rimuru.shootingstardemo.star.e;
import cyou.rimuru.shootingstardemo.star.h;
import cyou.rimuru.shootingstardemo.star.i;
import cyou.rimuru.shootingstardemo.star.k;

import dev.sq.quartet.client.Compat;
import dev.sq.quartet.client.QuartetLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Fires the chosen screens, either all at the aimed target or spread in a ring around the player
 * on the surface, and reports the result to the player.
 */
public final class QuartetCast {

    public static final double RING = 150.0;

    /** Wall-clock time (ms) until which the weapon lift is suppressed. */
    private static volatile long liftSuppressUntilMs = 0L;

    private QuartetCast() {}

    /** Server-locale translation for chat/action-bar feedback. */
    private static String tr(String key, Object... args) {
        return Component.translatable(key, args).getString();
    }

    /** Entry point called from the C2S packet: fire the given cases. */
    public static void fire(ServerPlayer player, boolean hasTarget, double tx, double ty, double tz,
                            float size, float damage, float blast, String caseIds) {
        if (Compat.disabled()) return;
        try {
            fireInner(player, hasTarget, tx, ty, tz, size, damage, blast, caseIds);
        } catch (Throwable t) {
            Compat.fail("cast", t);
        }
    }

    private static void fireInner(ServerPlayer player, boolean hasTarget, double tx, double ty, double tz,
                                  float size, float damage, float blast, String caseIds) {
        // The player must have the required item.
        if (!b.a(player, f.a)) {
            Env.messages.send(player,
                    Component.translatable("msg.star_quartet.need_item").withStyle(ChatFormatting.RED), true);
            return;
        }
        // Only creative or spectator players may cast.
        if (!player.isCreative() && !player.isSpectator()) {
            Env.messages.send(player,
                    Component.translatable("msg.star_quartet.need_creative_erase").withStyle(ChatFormatting.RED), true);
            return;
        }

        ServerLevel level = player.level();
        Vec3 origin = player.position();
        long seed = player.getRandom().nextLong();

        List<String> screens = parseScreens(caseIds);
        // The aimed target is used only if it is finite and close enough to the player.
        Vec3 rawTarget = hasTarget ? new Vec3(tx, ty, tz) : null;
        // An aimed point that is rejected falls back to the ring layout instead of cancelling the
        // cast.
        final Vec3 aimed = (rawTarget != null && sane(origin, rawTarget)) ? rawTarget : null;

        // This runs before any spell is built, so the lift stays suppressed even if a later screen
        // throws.
        suppressLift(45_000L);

        float clampedBlast = clampFactor(blast);
        float clampedSize = clampFactor(size);

        List<String> fired = new ArrayList<>();
        boolean halleyFailed = false;
        boolean tesseractFailed = false;
        // The ring slot comes from the position in the list, and skipped "preview" entries still
        // use up a slot. With the default four entries, the three fired screens sit at -90, 0 and
        // 90 degrees.
        int counter = 0, n = screens.size();
        for (String screen : screens) {
            int idx = counter++;
            if ("preview".equals(screen)) continue; // never fired
            // With an aimed target, every screen shares one center, so only the seeds tell them
            // apart.
            Vec3 center = aimed != null ? aimed
                    : surface(level, origin, ringDx(idx, n) * RING, ringDz(idx, n) * RING);
            // Keep screens distinct while staying derived from the one seed.
            long screenSeed = seed ^ (0x51L + idx * 0x12L);

            if ("the_shooting_star".equals(screen)) {
                c.a(new i(player, center, screenSeed, tuned(k.a, clampedSize, damage, clampedBlast)));
                fired.add(QuartetLayout.tag(screen));
                continue;
            }
            if ("gungnir".equals(screen)) {
                c.a(new e(player, center, screenSeed, tuned(k.b, clampedSize, damage, clampedBlast)));
                fired.add(QuartetLayout.tag(screen));
                continue;
            }
            if ("seven_stars".equals(screen)) {
                c.a(new h(player, center, screenSeed, tuned(k.c, clampedSize, damage, clampedBlast)));
                fired.add(QuartetLayout.tag(screen));
                continue;
            }
            if ("tesseract".equals(screen)) {
                boolean casted = false;
                // A null skill fails this check, so a missing Tesseract is reported to the player
                // rather than thrown.
                if (QuartetTesseract.skill() instanceof k tesseractKind) {
                    casted = QuartetTesseract.cast(player, center, screenSeed,
                            tuned(tesseractKind, clampedSize, damage, clampedBlast));
                }
                if (casted) {
                    fired.add(QuartetLayout.tag(screen));
                } else {
                    tesseractFailed = true;
                }
                continue;
            }
            // A Halley failure is logged and noted, and the loop goes on, so the other screens
            // still fire.
            if ("halley".equals(screen)) {
                if (!HalleySupport.present()) {
                    halleyFailed = true;
                } else {
                    try {
                        // Linked only on this branch, so a missing optional is never touched.
                        HalleyBridge.cast(player, center, screenSeed);
                        fired.add(QuartetLayout.tag(screen));
                    } catch (Throwable t) {
                        halleyFailed = true;
                        StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley could not start", t);
                    }
                }
            }
        }

        // One merged line, with a note for each optional screen that could not fire.
        StringBuilder tail = new StringBuilder();
        if (halleyFailed) tail.append("  ").append(tr("msg.star_quartet.halley_needs"));
        if (tesseractFailed) tail.append("  ").append(tr("msg.star_quartet.tesseract_needs"));
        // The lone "preview" default always fires nothing and produces the "nothing fired" text.
        Env.messages.send(player, Component.literal(
                (fired.isEmpty() ? tr("msg.star_quartet.nothing_fired") : compress(fired))
                        + "  //  STELLAR QUARTET" + tail).withStyle(ChatFormatting.AQUA), false);
    }

    /** Collapse repeated labels into "label xN", keeping first-seen order. */
    private static String compress(List<String> labels) {
        // LinkedHashMap keeps labels in first-seen order. For example, A, B, A becomes "A x2 / B".
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (String label : labels) counts.merge(label, 1, Integer::sum);
        StringBuilder out = new StringBuilder();
        counts.forEach((label, count) -> {
            if (out.length() > 0) out.append(" / ");
            out.append(label);
            if (count > 1) out.append(" x").append(count);
        });
        return out.toString();
    }

    /** Maximum number of cases taken from the packet. */
    private static final int MAX_CASES = 8;

    /**
     * Unknown or blank ids are dropped silently. Only the first 8 known ids are kept, and
     * duplicates count toward that cap.
     */
    private static List<String> parseScreens(String caseIds) {
        List<String> out = new ArrayList<>();
        if (caseIds != null) {
            for (String s : caseIds.split(",")) {
                String t = s.trim().toLowerCase(Locale.ROOT);
                if (QuartetLayout.known(t)) {
                    out.add(t);
                    if (out.size() >= MAX_CASES) break;
                }
            }
        }
        // A null, empty or entirely unknown list falls back to this default, so the result is
        // never empty.
        if (out.isEmpty()) { // default selection
            out.add("the_shooting_star");
            out.add("gungnir");
            out.add("seven_stars");
            out.add("preview");
        }
        return out;
    }

    private static double ringDx(int i, int n) {
        // Math.max guards against division by zero when n is 0. Angles start at -90 degrees and
        // step 360/n. For n = 4 that gives -90, 0, 90 and 180.
        return Math.cos(Math.toRadians(-90.0 + i * (360.0 / Math.max(1, n))));
    }

    private static double ringDz(int i, int n) {
        return Math.sin(Math.toRadians(-90.0 + i * (360.0 / Math.max(1, n))));
    }

    /** Suppress the weapon lift for the given number of milliseconds from now. */
    public static void suppressLift(long durationMs) {
        // This overwrites any earlier deadline, so a shorter call can end the suppression sooner.
        liftSuppressUntilMs = System.currentTimeMillis() + durationMs;
    }

    /** Whether the weapon lift is currently suppressed. */
    public static boolean liftSuppressed() {
        // The deadline is volatile so that a read on another thread sees the latest value.
        return System.currentTimeMillis() < liftSuppressUntilMs;
    }

    /** Builds the spell tuning from the kind's scale setting, the damage and the blast factor. */
    private static cyou.rimuru.shootingstardemo.magic.f tuned(k kind, float scale, float damage, float blast) {
        cyou.rimuru.shootingstardemo.magic.c strength = kind.j();
        // A kind without a strength setting ignores the scale factor and uses 1.0.
        float actualScale = strength == null ? 1.0f : strength.a(strength.c() * scale);
        return new cyou.rimuru.shootingstardemo.magic.f(actualScale, sanitizeDamage(damage), blast);
    }

    /** Clamp a factor into [0.3, 3.0]; non-finite values become 1. */
    private static float clampFactor(float value) {
        // For example, 5.0 becomes 3.0, 0.1 becomes 0.3, and NaN becomes 1.0.
        return Float.isFinite(value) ? Math.max(0.3f, Math.min(3.0f, value)) : 1.0f;
    }

    /** Raise damage to at least the lowest preset; non-finite values become infinite. */
    private static float sanitizeDamage(float value) {
        // NaN and both infinities become positive infinity, so there is no upper bound on damage.
        return Float.isFinite(value)
                ? Math.max(value, cyou.rimuru.shootingstardemo.magic.f.b[0])
                : Float.POSITIVE_INFINITY;
    }

    /** Target must be finite and within 1024 blocks of the origin. */
    private static boolean sane(Vec3 origin, Vec3 target) {
        if (!Double.isFinite(target.x) || !Double.isFinite(target.y) || !Double.isFinite(target.z)) {
            return false;
        }
        // 1,048,576 is 1024 squared, which compares squared distances without taking a square
        // root.
        return target.distanceToSqr(origin) <= 1_048_576.0;
    }

    /** Surface point at the offset; falls back to the origin's height when no ground is found. */
    private static Vec3 surface(ServerLevel level, Vec3 origin, double dx, double dz) {
        double x = origin.x + dx;
        double z = origin.z + dz;
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.floor(x), Mth.floor(z));
        // A height at or near the world floor means no ground was found, and the player's floored
        // Y is used instead.
        if (y <= level.getMinY() + 1) {
            y = Mth.floor(origin.y);
        }
        return new Vec3(x, y, z);
    }
}
