/*
 * Each test drives a program run through Scenario using H-menu, row, look, attack and use
 * commands, then checks the chat, the drawn text and the properties files saved in its game
 * directory. OPEN is the shared prefix that reaches the setup, and the look constants aim at its
 * plates.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The H-menu entry, the setup menu, the layout file and the demo's tuning. */
class SetupMenuTest {

    /**
     * Gives the item, goes creative, opens the demo menu with H, picks the quartet row and waits
     * 25 ticks before the caller's own steps.
     */
    private static final String[] OPEN = {"give shootingstardemo:stellar_remote", "gamemode creative", "key h", "tick",
            "row quartet", "tick 25"};
    // plates as seen from the yaw at open: screen row 1, count plus, reset, start
    private static final String ROW_1 = "look 20 -12", PLUS = "look -19 -3", RESET = "look -33 8", START = "look -27 2";

    /**
     * Everything from the last occurrence of the marker to the end; lastIndexOf gives -1 when the
     * marker never printed, and substring then throws.
     */
    private static String after(String out, String marker) {
        return out.substring(out.lastIndexOf(marker));
    }

    /**
     * Creates config when needed and overwrites any file of that name.
     */
    private static String file(Path dir, String name, String text) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config").resolve(name), text);
        return dir.toString();
    }

    @Test
    void rowClickOpensTheSetupBehindTheWhiteHoldOrIsDenied() throws Exception {
        // The row is picked first without the item, then in survival with it, and both are denied;
        // it is picked again in creative and chosen, with screen dumps after the denial and after
        // the choice.
        String out = Scenario.run("key h", "tick", "gamemode creative", "row quartet", "give shootingstardemo:stellar_remote",
                "gamemode survival", "row quartet", "tick 10", "screen", "gamemode creative", "row quartet", "tick",
                "screen", "tick 2", "where", "tick", "screen");
        assertTrue(out.contains("[chat] Hold the Stellar Remote to use Stellar Quartet"), out);
        assertTrue(out.contains("[chat] Stellar Quartet needs creative or spectator mode"), out);
        assertTrue(out.contains("row quartet  Stellar Quartet  (denied)"), out);
        // The text between the chosen row and the where output covers the frame right after the
        // pick: an FFFFFFFF fill and the entry's power line.
        String chosen = out.substring(out.indexOf("(chosen)"), out.indexOf("[game] player at"));
        assertTrue(chosen.contains("fill screen FFFFFFFF") && chosen.contains("Power x1.0 for every screen"), chosen);
        String opened = after(out, "[game] player at");
        // Exactly one opening, and not from the quad overlay.
        assertEquals(1, Scenario.lines(out, "setup menu opened (fromQuad=false)").size(), out);
        assertTrue(opened.contains("[demo] H-menu closed") && opened.contains("setup menu opened"), out);
        // Once the setup is open, the drawn output has no hotbar.
        assertFalse(after(out, "setup menu opened").contains("hotbar:"), out);
    }

    @Test
    void setupPlatesChangeTheLayoutFileAndStart() throws Exception {
        Path dir = Scenario.newGameDir();
        // The attack and three uses on row 1 leave slot.0=halley, and five attacks on PLUS leave
        // screens=8, the same limit that layoutFileIsClampedAndUnknownIdsArePreview shows.
        String out = Scenario.run(dir, List.of(), Scenario.with(OPEN, "screen", ROW_1, "tick", "attack", "use", "use", "use",
                PLUS, "tick", "attack", "attack", "attack", "attack", "attack"));
        // Each label is checked on its own, and the failure message names the missing one.
        for (String shown : List.of("SS-01", "1. The Sh", "4. PREVIEW", "Screens: 4", "Start", "Reset", "Back", "Attack: next"))
            assertTrue(out.contains(shown), shown);
        String saved = Files.readString(dir.resolve("config/star_quartet.properties"));
        assertTrue(saved.contains("slot.0=halley") && saved.contains("screens=8"), saved);

        // Second run in the same directory: it shows the saved 8 screens, then RESET writes back
        // the default slots and four screens, and START begins a session.
        out = Scenario.run(dir, List.of(), Scenario.with(OPEN, "screen", RESET, "tick", "attack", START, "tick", "attack",
                "tick", "screen", "tick 10", "screen"));
        assertTrue(out.contains("Screens: 8"), out);
        saved = Files.readString(dir.resolve("config/star_quartet.properties"));
        assertTrue(saved.contains("slot.0=the_shooting_star") && saved.contains("screens=4"), saved);
        assertTrue(out.contains("[chat] Stellar Quartet: 4 screens, 3 strikes"), out);
        // The wipe fill appears between the session start and the last frame with no screen open,
        // and that last frame has no fill left.
        String wipe = out.substring(out.indexOf("3 strikes"), out.lastIndexOf("[screen] no screen open"));
        assertTrue(wipe.contains("fill screen"), wipe);
        assertFalse(after(out, "[screen] no screen open").contains("fill screen"), out);
    }

    @Test
    void backReopensTheDemoMenuBehindTheWhiteHold() throws Exception {
        // The cast key and ESC inside the setup go back to the demo menu, so no session start
        // message appears.
        String out = Scenario.run(Scenario.with(OPEN, "key cast", "key esc", "tick 6", "where", "tick", "screen"));
        assertFalse(out.contains("[chat] Stellar Quartet:"), out);
        String back = after(out, "[game] player at");
        assertTrue(back.contains("[demo] H-menu opened") && back.contains("row star"), back);
        assertTrue(back.contains("fill screen FFFFFFFF"), back);
    }

    @Test
    void turnIsLimitedOnlyWhileTheSetupIsOpen() throws Exception {
        // A turn before OPEN, two limited turns inside the setup, then ESC and a turn after the
        // setup has closed.
        String out = Scenario.run(Scenario.with(new String[] {"turn 1000 0"}, Scenario.with(OPEN, "turn 1000 0", "where", "turn 0 1000",
                "where", "key esc", "tick 8", "turn 1000 0", "where")));
        // Inside the setup, the turns reach yaw 205.0, then yaw 165.8 and pitch 43.1 after the
        // vertical turn, so limitTurn can move the yaw even for a pitch-only turn. After ESC the
        // turn is free again: 1000 times the game's 0.15 factor adds 150, taking 165.8 to 315.8.
        assertEquals(List.of("[game] player at (0.5, 64.0, 0.5) yaw 205.0 pitch 0.0",
                "[game] player at (0.5, 64.0, 0.5) yaw 165.8 pitch 43.1",
                "[game] player at (0.5, 64.0, 0.5) yaw 315.8 pitch 43.1"), Scenario.lines(out, "[game] player at"));
    }

    @Test
    void layoutFileIsClampedAndUnknownIdsArePreview() throws Exception {
        Path dir = Scenario.newGameDir();
        // screens=12 is clamped to 8, and bogus is read as preview, so only one of the eight cells
        // strikes.
        file(dir, "star_quartet.properties", "screens=12\nslot.0=gungnir\nslot.1=bogus\n");
        String out = Scenario.run(dir, List.of(), "give shootingstardemo:stellar_remote", "gamemode creative", "key cast", "tick");
        assertTrue(out.contains("[chat] Stellar Quartet: 8 screens, 1 strike "), out);
    }

    @Test
    void tuningFileSeedsTheEntryAndTheCast() throws Exception {
        String[] fire = {"give shootingstardemo:stellar_remote", "gamemode creative", "key cast", "tick", "use", "tick"};
        Path dir = Scenario.newGameDir();
        // power 9 clamps to scale 3.00, damage 12 shows as 10.0, and the non-numeric speed leaves
        // blast at 1.00.
        file(dir, "shootingstardemo-tuning.properties", "stellar.quartet.power=9\nstellar.quartet.damage=12\n"
                + "stellar.quartet.speed=fast\n");
        String out = Scenario.run(dir, List.of(), fire);
        assertTrue(out.contains("Gungnir (scale 3.00 damage 10.0 blast 1.00)"), out);
        dir = Scenario.newGameDir();
        // power 0.5 stays at 0.50, damage 1 rises to 4.0, and speed 2 passes through as blast
        // 2.00.
        file(dir, "shootingstardemo-tuning.properties", "stellar.quartet.power=0.5\nstellar.quartet.damage=1\n"
                + "stellar.quartet.speed=2\n");
        out = Scenario.run(dir, List.of(), fire);
        assertTrue(out.contains("Gungnir (scale 0.50 damage 4.0 blast 2.00)"), out);
    }
}
