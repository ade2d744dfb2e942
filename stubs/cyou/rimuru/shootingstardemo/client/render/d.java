// Stand-in for the demo's space renderer: draws the programs it is handed, keeping their names; its
// level pass keeps the effect manager's camera and draws the live effects' programs.
package cyou.rimuru.shootingstardemo.client.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class d {
    /** The programs the last call drew. */
    public final List<String> drawn = new ArrayList<>();

    public void render(List<e> items, f context, Matrix4f projection, Matrix4f transform, float partial) {
        drawn.clear();
        for (e item : items) drawn.add(item.a());
    }

    /** One level pass: what it drew, as a note for the pass's target. */
    public String pass(Matrix4f view, Matrix4f projection, Vec3 camera, float partial) {
        cyou.rimuru.shootingstardemo.client.fx.e.camera(view, projection, camera);
        render(cyou.rimuru.shootingstardemo.client.fx.e.programs(), new f(camera), projection, new Matrix4f(), partial);
        return drawn.isEmpty() ? "" : ", space " + String.join(" ", drawn);
    }
}
