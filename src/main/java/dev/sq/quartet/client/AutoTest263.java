package dev.sq.quartet.client;

import dev.sq.quartet.StarQuartet;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;

/**
 * Scripted self-test, armed only when an empty {@code _quartet_autotest} marker
 * file exists in the game directory. Once a world is loaded it teleports the
 * player to the sky, runs two quartet rounds, takes screenshots and exits each
 * round. Phases are counted in calls to {@link #tick}.
 */
public final class AutoTest263 {

    /**
     * Settle countdown in calls to tick; -1 until a world has been seen, and reaching 0 starts the
     * phase counter.
     */
    private static int delay = -1;
    /**
     * Calls since the settle delay ran out; negative means no sequence is running, and it returns
     * to -1 after the final phase so the sequence runs once per settle.
     */
    private static int phaseTick = -1;
    /**
     * -1 until the marker file has been checked, then 1 when armed or 0 when not; the file is
     * checked only once per session.
     */
    private static int checked = -1;

    public static void tick(Minecraft mc) {
        if (checked == -1) {
            checked = new File(mc.gameDirectory, "_quartet_autotest").exists() ? 1 : 0;
            if (checked == 1) StarQuartet.LOGGER.info("[Star Quartet] AUTO-TEST armed (_quartet_autotest found)");
        }
        if (checked != 1) return;
        // Without a player and level, wait and restart the settle delay once a world is back.
        if (mc.player == null || mc.level == null) { delay = 40; return; }

        // The delay is reset to 40 on every call without a world, so phases start only after 40
        // calls with a player and level present.
        if (delay > 0) {
            if (--delay == 0) phaseTick = 0;
            return;
        }
        if (phaseTick < 0) return;

        // Phases fire on exact counts, so one skipped call would drop a phase; each round gets 120
        // calls to play before its screenshots.
        phaseTick++;
        switch (phaseTick) {
            case 10:
                StarQuartet.LOGGER.info("[Star Quartet] AUTO-TEST teleporting to the sky");
                // Relative coordinates keep x and z and only lift the player to y 250.
                if (mc.player != null) mc.player.connection.sendCommand("tp @s ~ 250 ~");
                break;
            case 80:
                StarQuartet.LOGGER.info("[Star Quartet] AUTO-TEST starting the quartet now (round 1)");
                QuadState.start(mc);
                break;
            case 200: shot(mc, "1-round1"); break;
            case 320: shot(mc, "2-round1"); break;
            case 340: exit(mc, "round 1"); break;
            case 380: shot(mc, "3-after-exit1"); break;
            case 500:
                StarQuartet.LOGGER.info("[Star Quartet] AUTO-TEST starting round 2");
                QuadState.start(mc);
                break;
            case 620: shot(mc, "4-round2"); break;
            case 640: exit(mc, "round 2"); break;
            case 700: shot(mc, "5-final"); break;
            // Setting phaseTick to -1 here stops the switch until a new settle delay sets it back
            // to 0.
            case 720:
                phaseTick = -1;
                StarQuartet.LOGGER.info("[Star Quartet] AUTO-TEST sequence complete");
                break;
            default: break;
        }
    }

    private static void shot(Minecraft mc, String label) {
        StarQuartet.LOGGER.info("[Star Quartet] AUTO-TEST screenshot {}", label);
        Screenshot.grab(mc, false);
    }

    private static void exit(Minecraft mc, String what) {
        StarQuartet.LOGGER.info("[Star Quartet] AUTO-TEST exiting {}", what);
        QuadState.hardExit(mc);
    }

    private AutoTest263() {}
}
