package dev.sq.quartet.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sq.quartet.Scenario;

import java.util.List;

import org.junit.jupiter.api.Test;

/** What each cell films: the whole round, the strike HUD stack and the space filter. */
class CellFxTest {

    /**
     * Every scenario opens with these steps: the remote given in creative, the cast key, three
     * ticks, then use. run appends each test's own steps after them.
     */
    private static final String[] FIRE = {"give shootingstardemo:stellar_remote", "gamemode creative", "key cast", "tick 3", "use"};

    private static String run(String... more) throws Exception {
        return Scenario.run(Scenario.with(FIRE, more));
    }

    /** The screen dumps, in order. */
    private static String[] screens(String out) {
        // Each dump starts with this line, so [0] is the output before the first dump and [n] runs
        // from dump n to the next. The -1 limit keeps trailing empty pieces rather than dropping
        // them.
        return out.split("\\[screen\\] no screen open", -1);
    }

    /**
     * One screen at tick 100 while the scenes play, and one after 700 more ticks, by which time
     * the round must have closed with no hard exit.
     */
    @Test
    void wholeRoundClosesByItself() throws Exception {
        String out = run("tick 100", "screen", "tick 700", "screen");
        // jobs 1 and 2: each skill cell takes its own new effect and scene; the preview cell none
        for (int q = 0; q < 3; q++) {
            assertTrue(out.contains("screen " + q + " movie start (fx age 0"), out);
            assertTrue(out.contains("screen " + q + " movie over"), out);
        }
        // Cells 0 to 2 hold skills and film a scene. Cell 3 is the preview cell and must never
        // start one.
        assertFalse(out.contains("screen 3 movie"), out);
        // Each cell's own effect HUD, scene and cast title, and no demo HUD over the whole screen
        String during = screens(out)[1];
        // HUD lines drawn at 10,40 and 10,10 on the full screen show at half size in a cell: 5,20
        // top left, 325,20 beside it, 5,200 below it. The cast title's x is guiWidth/2 - 40, so
        // 140,50 is 280,100 on a 640-wide screen, halved.
        for (String line : List.of("text 5,20 SS-01  THE SHOOTING STAR", "text 5,5 CINEMA  The Shooting Star  t=99",
                "text 140,50 CAST  THE SHOOTING STAR", "text 325,20 [ GUNGNIR ]", "text 325,5 CINEMA  Gungnir  t=99",
                "text 5,200 SS-04  SEVEN STARS INBOUND", "text 5,185 CINEMA  Seven Stars  t=99")) {
            assertTrue(during.contains("[screen] " + line + "\n"), line + "\n" + during);
        }
        assertEquals(3, Scenario.lines(during, "CINEMA").size(), during);
        assertEquals(3, Scenario.lines(during, "CAST").size(), during);
        // The demo's effects draw their HUD at x 10, so any such line means a full-screen HUD got
        // through.
        assertFalse(during.contains("text 10,"), during);
        // Every cell settles, the closing transition runs, no timeout; the HUD is back
        assertEquals(1, Scenario.lines(out, "closing transition at age").size(), out);
        // 4/4 counts the preview cell too. "hard cap false" means the round did not close on its
        // cap.
        assertTrue(out.contains("(settled 4/4, fxGrace 50, hard cap false)"), out);
        assertTrue(out.contains("[demo] cinematic camera on"), out);
        assertTrue(screens(out)[2].contains("+ (crosshair)"), out);
    }

    @Test
    void liveStrikesStackTheirHud() throws Exception {
        // a hard exit leaves the strikes playing, with the demo's HUD over the whole screen
        String out = run("tick 20", "key esc", "tick 1", "screen", "tick 305", "screen");
        String three = screens(out)[1];
        // The effect HUDs stack 30 lower for each earlier effect: The Shooting Star at 40, Gungnir
        // at 70, Seven Stars at 100. T+1.0s is 20 ticks of age at 20 ticks a second.
        for (String line : List.of("text 10,40 SS-01  THE SHOOTING STAR", "text 10,52 T+1.0s", "text 10,70 [ GUNGNIR ]",
                "text 10,82 SS-03  GUNGNIR", "text 10,94 T+1.0s", "text 10,100 SS-04  SEVEN STARS INBOUND",
                "text 10,112 T+1.0s")) {
            assertTrue(three.contains("[screen] " + line + "\n"), line + "\n" + three);
        }
        // Gungnir's timetable is over at 322: Seven Stars has one live strike before it
        assertTrue(screens(out)[2].contains("[screen] text 10,70 SS-04  SEVEN STARS LANDED\n"), out);
    }

    @Test
    void previewCellsDropTheSpacePrograms() throws Exception {
        // Tick 274, then 275, put the two dumps on either side of the moment the preview cell
        // loses stars_world.
        String out = run("tick 274", "screen", "tick 1", "screen");
        String before = screens(out)[1];
        String after = screens(out)[2];
        for (String cells : List.of(before, after)) {
            // The filter counts lines that end exactly so, which pins both the programs and their
            // order. The skill cells keep theirs on both sides.
            assertEquals(1, Scenario.lines(cells, "star_quartet_quad_0 colour:").stream()
                    .filter(l -> l.endsWith("sections, space star_space star_gun")).count(), cells);
            assertEquals(1, Scenario.lines(cells, "star_quartet_quad_2 colour:").stream()
                    .filter(l -> l.endsWith("sections, space stars_space stars_world")).count(), cells);
        }
        // the preview cell: stars_world alone until the Seven Stars scene reaches 274, then nothing
        assertTrue(Scenario.lines(before, "star_quartet_quad_3 colour:").get(0).endsWith("sections, space stars_world"), before);
        // With no programs left, the line ends right after "sections".
        assertTrue(Scenario.lines(after, "star_quartet_quad_3 colour:").get(0).endsWith("sections"), after);
    }
}
