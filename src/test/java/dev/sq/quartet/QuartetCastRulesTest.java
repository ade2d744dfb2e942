/*
 * Calls QuartetCast.fire in-process on a ServerPlayer placed at (0.5, 70.7, 0.5) in creative, with
 * ground heights supplied per test, and returns only the printed landing lines. Together the tests
 * cover unusable cast lists, clamping of size, damage and blast, and ring points over the void.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.function.IntBinaryOperator;

import cyou.rimuru.shootingstardemo.registry.e;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** QuartetCast's parsing, clamping and ring placement, through fire on the stand-in server. */
class QuartetCastRulesTest {

    /**
     * surface goes to the ServerLevel constructor; the tests pass lambdas that give a height for
     * each x and z.
     */
    private static List<String> fire(IntBinaryOperator surface, float size, float damage, float blast, String screens) {
        // These hooks are static, so each call resets them: messages are dropped and modLoaded
        // answers false for every id, which keeps the halley slot out of these casts.
        Env.messages = (player, message, actionBar) -> {};
        Env.modLoaded = id -> false;
        ServerPlayer player = new ServerPlayer(new ServerLevel(surface));
        player.setPos(new Vec3(0.5, 70.7, 0.5));
        player.setMainHandItem(new ItemStack(e.b));
        player.setGameMode(GameType.CREATIVE);
        // System.out is swapped for a buffer only around fire and restored in finally, so a cast
        // that throws still gives the real output back.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            QuartetCast.fire(player, false, 0, 0, 0, size, damage, blast, screens);
        } finally {
            System.setOut(out);
        }
        return Scenario.lines(printed.toString(), " lands at ");
    }

    @Test
    void unusableCastListsFallBackToTheDefaultSelection() {
        // null, empty, and a list of only unknown or blank ids must all give the same three
        // landings as the default selection.
        List<String> defaults = fire((x, z) -> 64, 1f, 10f, 1f, null);
        assertEquals(3, defaults.size());
        assertEquals(defaults, fire((x, z) -> 64, 1f, 10f, 1f, ""));
        assertEquals(defaults, fire((x, z) -> 64, 1f, 10f, 1f, "comet, ,nova"));
    }

    @Test
    void tuningIsClampedAndSanitized() {
        // Size 5 clamps to 3.00, damage 1 rises to 4.0 and blast 0.1 rises to 0.30; a lone gungnir
        // takes the first ring point, north at z -149.5.
        assertEquals("[demo] Gungnir (scale 3.00 damage 4.0 blast 0.30) lands at (0.5, 64.0, -149.5)",
                fire((x, z) -> 64, 5f, 1f, 0.1f, "gungnir").get(0));
        // NaN size and damage and an infinite blast fall back to scale 1.00, infinite damage and
        // blast 1.00.
        assertEquals("[demo] Gungnir (scale 1.00 damage infinite blast 1.00) lands at (0.5, 64.0, -149.5)",
                fire((x, z) -> 64, Float.NaN, Float.NaN, Float.POSITIVE_INFINITY, "gungnir").get(0));
    }

    @Test
    void ringPointOverVoidStandsAtThePlayersFlooredHeight() {
        // ground only south of the player: the north ring point is over the void
        List<String> lines = fire((x, z) -> z > 0 ? 64 : Level.MIN_Y, 1f, 10f, 1f, "gungnir,seven_stars");
        // Over the void, the north point takes the player's y 70.7 floored to 70.0, while the
        // south point finds ground at 64.
        assertEquals(List.of("[demo] Gungnir (scale 1.00 damage 10.0 blast 1.00) lands at (0.5, 70.0, -149.5)",
                "[demo] Seven Stars (scale 1.00 damage 10.0 blast 1.00) lands at (0.5, 64.0, 150.5)"), lines);
    }
}
