// Stand-in for the demo's spell tuning: scale, damage and blast; the damage steps b, the step of a
// value a(float), and the strength setting d.
package cyou.rimuru.shootingstardemo.magic;

import java.util.Locale;

public class f {
    public static final float[] b = {4.0F, 10.0F, 25.0F, 60.0F, 150.0F};
    public static final c d = new c(1.0F, 0.1F, 10.0F);

    public final float scale;
    public final float damage;
    public final float blast;

    public f(float scale, float damage, float blast) {
        this.scale = scale;
        this.damage = damage;
        this.blast = blast;
    }

    /** The largest step at or below the value (the first step below them all). */
    public static int a(float value) {
        int step = 0;
        for (int i = 0; i < b.length; i++) if (b[i] <= value) step = i;
        return step;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "scale %.2f damage %s blast %.2f", scale,
                Float.isInfinite(damage) ? "infinite" : String.format(Locale.ROOT, "%.1f", damage), blast);
    }
}
