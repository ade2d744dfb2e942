/*
 * Runs the whole program in a new JVM through Scenario, then checks the printed landing lines, the
 * chat summary and that no teleport follows. The shared script gives the remote, switches to
 * creative, starts a session with the cast key and fires with use. One test writes a layout file
 * into a fresh game directory and runs it twice, the second time with --noHalley.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class CastTest {
    /**
     * The tick after the cast key lets the session start before use fires, and the two final ticks
     * let the strikes land.
     */
    private static final String[] CAST = {"give shootingstardemo:stellar_remote", "gamemode creative", "key cast",
            "tick", "use", "tick 2"};

    @Test
    void defaultLayoutStrikesTheRingPointsAndLiftStaysSuppressed() throws Exception {
        String out = Scenario.run(CAST);
        // With no layout file, the three strike screens land 150 blocks north, east and south of
        // (0.5, 64, 0.5), for example z 0.5 - 150 = -149.5; the preview cell fires nothing.
        assertEquals(List.of(
                "[demo] The Shooting Star (scale 1.00 damage infinite blast 1.00) lands at (0.5, 64.0, -149.5)",
                "[demo] Gungnir (scale 1.00 damage infinite blast 1.00) lands at (150.5, 64.0, 0.5)",
                "[demo] Seven Stars (scale 1.00 damage infinite blast 1.00) lands at (0.5, 64.0, 150.5)"),
                Scenario.lines(out, " lands at "));
        assertTrue(out.contains("[chat] SS-01 / SS-03 / SS-04  //  STELLAR QUARTET  (aqua)"), out);
        // the demo's evacuation search would lift the caster after each landing
        assertEquals(List.of(), Scenario.lines(out, "teleport"));
    }

    @Test
    void repeatedAndOptionalScreensWithAndWithoutHalley() throws Exception {
        // Two gungnir slots print as SS-03 x2, and the tesseract and halley slots together print
        // as SS-05 x2.
        String layout = "screens=4\nslot.0=gungnir\nslot.1=gungnir\nslot.2=tesseract\nslot.3=halley\n";
        Path dir = Scenario.newGameDir();
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/star_quartet.properties"), layout);
        String out = Scenario.run(dir, List.of(), CAST);
        assertTrue(out.contains("[chat] SS-03 x2 / SS-05 x2  //  STELLAR QUARTET"), out);
        assertEquals(1, Scenario.lines(out, "[demo] Halley").size(), out);

        // Same directory and layout, only the launch option changes, so the halley slot drops out
        // of both the summary and the landings.
        String without = Scenario.run(dir, List.of("--noHalley"), CAST);
        assertTrue(without.contains("[chat] SS-03 x2 / SS-05  //  STELLAR QUARTET"), without);
        assertEquals(List.of(), Scenario.lines(without, "[demo] Halley"));
    }

    @Test
    void survivalAtFireIsRefusedByTheServer() throws Exception {
        // Creative when the cast key starts the session, survival by the time use fires, so the
        // refusal comes from the server's own check, with its own message.
        String out = Scenario.run("give shootingstardemo:stellar_remote", "gamemode creative", "key cast", "tick",
                "gamemode survival", "use", "tick 2");
        assertTrue(out.contains("[chat] Only creative or spectator players may cast the quartet  (red)"), out);
        assertEquals(List.of(), Scenario.lines(out, " lands at "));
    }
}
