/*
 * Drives whole client runs through Scenario and checks the chat, the drawn screen text and the
 * game and demo lines they print. The tests cover the conditions for starting, the overlay's four
 * cells and its aim toggle, firing, closing through the fade, hard exits, the social key and the
 * auto-test marker.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class SessionTest {
    private static final String REMOTE = "give shootingstardemo:stellar_remote";

    /**
     * Chat lines in printed order, so a test can compare an exact message sequence.
     */
    private static List<String> chat(String out) {
        return Scenario.lines(out, "[chat]");
    }

    @Test
    void startNeedsTheItemCreativeAndNoCooldown() throws Exception {
        // The first cast key has neither item nor creative, the second has the item but not
        // creative, and the third starts a session; the two presses after screen add no further
        // chat line.
        String out = Scenario.run("key cast", "tick", REMOTE, "key cast", "tick", "gamemode creative", "key cast", "tick",
                "screen", "key cast", "tick", "key cast", "tick");
        assertEquals(List.of("[chat] Hold the Stellar Remote to use Stellar Quartet  (red)",
                "[chat] Stellar Quartet needs creative or spectator mode  (red)",
                "[chat] Stellar Quartet: 4 screens, 3 strikes  (aqua)"), chat(out));
        // While the session runs, no drawn text mentions the crosshair or hotbar, since the
        // session hides the HUD.
        assertTrue(Scenario.lines(out, "[screen] text").stream().noneMatch(l -> l.contains("crosshair") || l.contains("hotbar")), out);
    }

    @Test
    void overlayCellsLabelsAndAimToggle() throws Exception {
        String out = Scenario.run(REMOTE, "gamemode creative", "key cast", "tick", "screen", "attack", "tick", "screen",
                "attack");
        // Four cells in a 2x2 grid at x 18 and 338 and y 7 and 187, ordered N, E, S, W, then the
        // key help line in ring mode.
        assertEquals(List.of("[screen] text 18,7 SS-01  THE SHOOTING STAR  -  N", "[screen] text 338,7 SS-03  GUNGNIR  -  E",
                "[screen] text 18,187 SS-04  SEVEN STARS  -  S", "[screen] text 338,187 Preview  -  W",
                "[screen] text 551,348 Attack: aim  |  Use: fire  |  H: setup  |  Mode: ring"),
                Scenario.lines(out, "[screen] text").subList(0, 5));
        // The first attack switches the help line to aim mode.
        assertTrue(out.contains("Mode: aim"), out);
        // Divided by two because each cell accounts for a pair of blit lines; integer division
        // also accepts one stray line.
        assertEquals(4, Scenario.lines(out, "[screen] blit").size() / 2);
        // The two attacks toggle aim on and then off again.
        assertTrue(out.contains("[chat] Aim on") && out.contains("[chat] Aim off"), out);
        // Attack is taken by the quartet and never reaches the game.
        assertFalse(out.contains("[game] attack"), out);
    }

    @Test
    void fireSendsTheCastAndSwingsWithoutReachingTheGame() throws Exception {
        String out = Scenario.run(REMOTE, "gamemode creative", "key cast", "tick", "use", "tick", "screen");
        // Use fires: chat says Fire!, the hand swings and three strikes land.
        assertTrue(out.contains("[chat] Fire!  (aqua)") && out.contains("[game] the player swings the main hand"), out);
        assertEquals(3, Scenario.lines(out, " lands at ").size(), out);
        // After firing, the help line offers only exit and setup.
        assertTrue(out.contains("[screen] text 579,348 Cast key or ESC: exit  |  H: setup"), out);
        // The use press is consumed, so the game's item use never runs.
        assertFalse(out.contains("[game] use item"), out);
    }

    @Test
    void noStrikeScreensCloseThroughTheFade() throws Exception {
        Path dir = Scenario.newGameDir();
        Files.createDirectories(dir.resolve("config"));
        // A preview slot and an unknown id, which counts as preview, so no cell can strike.
        Files.writeString(dir.resolve("config/star_quartet.properties"), "screens=2\nslot.0=preview\nslot.1=gungnir_x\n");
        String out = Scenario.run(dir, List.of(), REMOTE, "gamemode creative", "key cast", "tick", "use", "tick 44",
                "screen", "tick 20", "screen", "tick 18", "screen");
        assertTrue(out.contains("[chat] No strike screens: nothing to fire"), out);
        assertEquals(List.of(), Scenario.lines(out, " lands at "));
        // Assumes each screen command prints this marker once, so frames[1], frames[2] and
        // frames[3] hold the output leading up to the first, second and third screen dumps.
        String[] frames = out.split("\\[screen\\] no screen open");
        assertTrue(frames[1].contains("yaw 0 pitch 0,"), frames[1]);          // the cameras are back in first person
        // After 20 more ticks the exit fade draws a full-screen fill and the demo's cinematic
        // camera is back on.
        assertTrue(frames[2].contains("fill screen F") && out.contains("cinematic camera on"), frames[2]);
        // After 18 more ticks the fade is over: the crosshair is back and nothing fills the
        // screen.
        assertTrue(frames[3].contains("crosshair") && !frames[3].contains("fill screen"), frames[3]);
    }

    @Test
    void hardExitByCastKeyOrEscAndEscWithoutSessionPauses() throws Exception {
        // The cast key ends the first session; after 60 ticks another starts and ESC ends it; the
        // final ESC, with no session open, opens the pause screen.
        String out = Scenario.run(REMOTE, "gamemode creative", "key cast", "tick", "key cast", "tick", "tick 60",
                "key cast", "tick", "key esc", "tick", "key cast", "tick", "key esc");
        // Each ended session prints one cinematic-camera line, so two lines mean exactly two
        // exits.
        assertEquals(2, Scenario.lines(out, "[demo] cinematic camera on").size(), out);
        assertEquals(1, Scenario.lines(out, "screen opened: pause").size(), out);
        // The one pause screen opens after the last exit, so ESC during a session never reaches
        // the pause menu.
        assertTrue(out.indexOf("screen opened: pause") > out.lastIndexOf("cinematic camera on"), out);
    }

    @Test
    void socialKeyIsTakenOnlyWhileTheQuartetMayUseIt() throws Exception {
        String out = Scenario.run(REMOTE, "gamemode creative", "key social", "tick", "key cast", "tick", "key social",
                "hold", "tick", "key cast", "tick", "key social", "tick");
        // drained twice (holding the remote, then in a session), opened once during the cooldown
        assertEquals(1, Scenario.lines(out, "screen opened: social interactions").size(), out);
        // The single opening comes after the session's exit.
        assertTrue(out.indexOf("social interactions") > out.indexOf("cinematic camera on"), out);
        // Nothing sent by hold during the session shows up in the game as a held attack.
        assertFalse(out.contains("[game] held attack"), out);
    }

    @Test
    void autoTestRunsOnlyWithItsMarker() throws Exception {
        Path dir = Scenario.newGameDir();
        // The marker file in the game directory is what turns the auto-test on.
        Files.createFile(dir.resolve("_quartet_autotest"));
        String out = Scenario.run(dir, List.of(), REMOTE, "gamemode creative", "tick 800");
        // Within 800 ticks the auto-test teleports the player to y 250, starts twice, saves five
        // screenshots and completes.
        assertTrue(out.contains("[game] teleport to (0.5, 250.0, 0.5)"), out);
        assertEquals(2, Scenario.lines(out, "AUTO-TEST starting").size(), out);
        // Counts the entries in the screenshots folder the run creates under the game directory.
        assertEquals(5, Files.list(dir.resolve("screenshots")).count());
        assertTrue(out.contains("AUTO-TEST sequence complete"), out);
        // A fresh directory without the marker prints no AUTO-TEST line at all.
        assertFalse(Scenario.run(REMOTE, "gamemode creative", "tick 800").contains("AUTO-TEST"));
    }
}
