package dev.sq.quartet.client;

import dev.sq.quartet.Env;
import dev.sq.quartet.StarQuartet;

import java.util.function.BooleanSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * The single failure fence for the demo hooks.
 *
 * <p>Every hook into the third-party demo depends on its obfuscated names: if a
 * demo update renames one, the hook must not propagate into Minecraft's render
 * loop. A hook that throws logs once and disables the quad for the session, so
 * the game keeps running.
 */
public final class Compat {
    /**
     * volatile so a disable from any thread is seen by the next guard call.
     */
    private static volatile boolean disabled;

    private Compat() {}

    public static boolean disabled() {
        return disabled;
    }

    /** Run {@code body}; on any failure disable the quad session instead of
     *  propagating into the caller. No-op once disabled. */
    public static void guard(String site, Runnable body) {
        // Once disabled every guarded hook is skipped for the rest of the session.
        if (disabled) return;
        try {
            body.run();
        } catch (Throwable t) {
            fail(site, t);
        }
    }

    /** {@link #guard} for a boolean-returning hook; a throw or a disabled
     *  session reads as {@code false}. */
    public static boolean guardGet(String site, BooleanSupplier body) {
        if (disabled) return false;
        try {
            return body.getAsBoolean();
        } catch (Throwable t) {
            fail(site, t);
            return false;
        }
    }

    /** Tear-down variant: a throw is logged and disables the quad, but is
     *  never propagated. */
    public static void guardQuiet(String site, Runnable body) {
        // Runs even when disabled, since teardown must still be attempted.
        try {
            body.run();
        } catch (Throwable t) {
            disabled = true;
            StarQuartet.LOGGER.error("[Star Quartet] {} failed during teardown (ignored)", site, t);
        }
    }

    public static void fail(String site, Throwable t) {
        // Only the first failure logs, resets and messages the player; later failures are dropped.
        if (disabled) return;
        disabled = true;
        StarQuartet.LOGGER.error("[Star Quartet] {} failed - the demo mod was probably updated and its "
                + "obfuscated names changed; disabling Stellar Quartet for this session so the game "
                + "keeps running.", site, t);
        // Teardown runs through guardQuiet so a throwing abandon cannot escape fail.
        guardQuiet("quad reset", QuadState::abandon);
        // Any throw while notifying the player is swallowed so fail itself never propagates.
        try {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                Env.messages.send(mc.player,
                        Component.translatable("msg.star_quartet.incompatible").withStyle(ChatFormatting.RED),
                        true);
            }
        } catch (Throwable ignored) {
        }
    }
}
