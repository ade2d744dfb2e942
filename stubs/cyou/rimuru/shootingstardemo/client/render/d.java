// Stand-in for the demo's space renderer: draws the programs it is handed, keeping their names.
package cyou.rimuru.shootingstardemo.client.render;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class d {
    /** The programs the last call drew. */
    public final List<String> drawn = new ArrayList<>();

    public void render(List<e> items, f context, Matrix4f projection, Matrix4f transform, float partial) {
        drawn.clear();
        for (e item : items) drawn.add(item.a());
    }
}
