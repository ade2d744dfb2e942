package dev.sq.quartet.client;

import com.mojang.blaze3d.platform.InputConstants;

import cyou.rimuru.shootingstardemo.magic.b;
import cyou.rimuru.shootingstardemo.registry.f;

import dev.sq.quartet.Env;
import dev.sq.quartet.menu.StarQuartetMenu;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * The client-side controller for {@link QuadState}: the cast key (start / exit), attack/use
 * consumption while observing, and the social-key steal. Skips the key while a screen is open
 * or setup is active, as reported by {@link Env}.
 */
public final class QuartetClient {

    // Starts a quartet, or exits an active one
    public static final KeyMapping KEY_QUARTET = new KeyMapping(
            "key.star_quartet.cast", InputConstants.Type.KEYBOARD, 19,
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("star_quartet", "main")));

    private QuartetClient() {}

    /** Client end-tick: key handling, menu tick, and the per-tick quartet driver. */
    public static void onEndTick(Minecraft mc) {
        Compat.guard("client tick", () -> onEndTickInner(mc));
    }

    private static void onEndTickInner(Minecraft mc) {
        // Each buffered press is drained in one tick, so two presses in a tick start and then exit
        // the quartet.
        while (KEY_QUARTET.consumeClick()) {
            // A press with no player is dropped, not kept for a later tick.
            if (mc.player == null) {
                continue;
            }
            if (Env.screenOpen.getAsBoolean() || Env.setupActive.getAsBoolean()) {
                continue; // the key belongs to the open screen or the setup capture
            }
            // An exit takes priority over the start check, so an active quartet can always be left
            // with the key.
            if (QuadState.active) {
                QuadState.hardExit(mc);
            } else if (QuadState.canStart(mc)) {
                QuadState.start(mc);
            }
        }
        // The menu and quartet driver tick every frame, whether or not the key was pressed.
        StarQuartetMenu.tick();
        QuadState.tick(mc);
    }

    /**
     * True while the social key should be taken by the cast flow: while observing, or when a
     * creative/spectator player holds the cast outside the cooldown.
     */
    public static boolean shouldStealSocialKey(Minecraft mc) {
        // A fault in the check yields whatever Compat.guardGet returns on failure, instead of
        // reaching the key handler.
        return Compat.guardGet("social key", () -> shouldStealSocialKeyInner(mc));
    }

    private static boolean shouldStealSocialKeyInner(Minecraft mc) {
        if (mc.player == null || mc.level == null) {
            return false;
        }
        if (Env.screenOpen.getAsBoolean()) {
            return false; // never swallow hotkeys while a screen is open
        }
        // While active the key is taken without the cooldown or item checks below.
        if (QuadState.active) {
            return true;
        }
        if (QuadState.cooldown > 0) {
            return false;
        }
        if (!b.a(mc.player, f.a)) {
            return false;
        }
        // Holding the item is not enough in survival or adventure; only creative and spectator
        // players lose the social key.
        return mc.player.isCreative() || mc.player.isSpectator();
    }

    // While observing, attack toggles aiming and use fires; true means the input was consumed
    public static boolean onAttack() {
        Minecraft mc = Minecraft.getInstance();
        if (!observing(mc)) {
            return false;
        }
        QuadState.toggleAim(mc);
        return true;
    }

    public static boolean onUse() {
        Minecraft mc = Minecraft.getInstance();
        if (!observing(mc)) {
            return false;
        }
        QuadState.fire(mc);
        return true;
    }

    private static boolean observing(Minecraft mc) {
        // Once fired or during any exit stage, attack and use pass through to vanilla handling.
        return QuadState.active && !QuadState.fired && QuadState.exitStage == 0 && mc.player != null;
    }
}
