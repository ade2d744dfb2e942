/*
 * Checks that CinemaDirector.liveFx gives each skill cell the effect its skill started after
 * firing, matched in start order, and skips effects that were already running. It fakes a fired
 * round by writing QuadState's private static fields through reflection, then starts effects
 * through the manager e. It expects two p effects on k.a, one f effect on k.b and nothing for the
 * preview cell.
 */
package dev.sq.quartet.client;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import cyou.rimuru.shootingstardemo.client.fx.e;
import cyou.rimuru.shootingstardemo.client.fx.f;
import cyou.rimuru.shootingstardemo.client.fx.p;
import cyou.rimuru.shootingstardemo.star.k;

import java.lang.reflect.Field;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class LiveFxTest {

    /**
     * Writes a static field of QuadState by name, so the target is null. An Integer given for an
     * int field is unboxed by Field.set.
     */
    private static void set(String name, Object value) throws Exception {
        Field field = QuadState.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    void skillCellsTakeTheirSkillsNewEffectsInOrder() throws Exception {
        set("slots", 4);
        set("contents", new String[] {"the_shooting_star", "the_shooting_star", "gungnir", "preview",
                "preview", "preview", "preview", "preview"});
        // Started before the baseline is taken, so liveFx must pass over it. If it did not, cell 0
        // would get old instead of first.
        p old = new p(k.a, 1.0F);
        e.start(old);
        set("fxBaseline", new HashSet<>(FxFilter.current()));   // every effect present at firing
        p first = new p(k.a, 1.0F);
        f gungnir = new f(k.b, 1.0F);
        p second = new p(k.a, 1.0F);
        // Gungnir starts between the two p effects, so the order of same-skill effects is tested
        // across another skill's effect.
        e.start(first);
        e.start(gungnir);
        e.start(second);
        // Cells sharing a skill take that skill's new effects in start order: cell 0 gets first
        // and cell 1 gets second, whatever started in between.
        assertSame(first, CinemaDirector.liveFx(0));
        assertSame(second, CinemaDirector.liveFx(1));
        assertSame(gungnir, CinemaDirector.liveFx(2));
        // The preview cell has no skill effect, so it gets null.
        assertNull(CinemaDirector.liveFx(3));
    }
}
