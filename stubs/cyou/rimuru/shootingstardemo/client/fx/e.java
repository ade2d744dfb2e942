// Stand-in for the demo's effect manager: the active effects (b), the matrices and camera of the last
// level pass (f view, g projection, h last view-projection, i camera), and its HUD layer.
package cyou.rimuru.shootingstardemo.client.fx;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class e {
    static final List<o> b = new ArrayList<>();
    static final Matrix4f f = new Matrix4f();
    static final Matrix4f g = new Matrix4f();
    static final Matrix4f h = new Matrix4f();
    static Vec3 i = Vec3.ZERO;

    private e() {}

    public static boolean b() {
        return !b.isEmpty();
    }

    /** Starts an effect, with its cast title. */
    public static void start(o effect) {
        b.add(effect);
        a.add(effect.n());
        System.out.println("[demo] effect starts: " + effect.n().c());
    }

    /** Client tick: effects age, and leave when their length has passed. */
    public static void tick() {
        for (o effect : List.copyOf(b)) {
            effect.tick();
            if (effect.k()) {
                b.remove(effect);
                System.out.println("[demo] effect ends: " + effect.n().c());
            }
        }
    }

    /** The level pass's camera, as the demo's renderer keeps it. */
    public static void camera(Matrix4f view, Matrix4f projection, Vec3 camera) {
        h.set(g).mul(f);
        f.set(view);
        g.set(projection);
        i = camera;
    }

    /** The space render list of the live effects: the programs each one draws. */
    public static List<cyou.rimuru.shootingstardemo.client.render.e> programs() {
        List<cyou.rimuru.shootingstardemo.client.render.e> items = new ArrayList<>();
        for (o effect : b) for (String program : effect.programs()) items.add(new cyou.rimuru.shootingstardemo.client.render.e(program));
        return items;
    }

    /** The HUD layer: every active effect draws its HUD. */
    public static void a(GuiGraphicsExtractor graphics, float partial) {
        d context = new d(graphics.guiWidth(), graphics.guiHeight());
        for (o effect : List.copyOf(b)) effect.a(graphics, context);
    }
}
