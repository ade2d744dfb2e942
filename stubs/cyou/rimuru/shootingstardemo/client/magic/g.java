// Stand-in for the demo's tuning: its config file (a), the values of each skill (b: power, damage,
// speed) and their getters.
package cyou.rimuru.shootingstardemo.client.magic;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import cyou.rimuru.shootingstardemo.magic.d;

import net.minecraft.client.Minecraft;

public final class g {
    static Path a = Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("shootingstardemo-tuning.properties");
    static final Map<d, float[]> b = new HashMap<>();

    private g() {}

    private static float[] of(d skill) {
        return b.getOrDefault(skill, new float[] {1.0F, Float.POSITIVE_INFINITY, 1.0F});
    }

    static float b(d skill) { return of(skill)[0]; }
    static float d(d skill) { return of(skill)[1]; }
    static float e(d skill) { return of(skill)[2]; }
}
