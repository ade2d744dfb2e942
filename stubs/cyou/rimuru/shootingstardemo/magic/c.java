// Stand-in for the demo's tuning setting: a default and a range that a(float) keeps a value in.
package cyou.rimuru.shootingstardemo.magic;

public class c {
    private final float def;
    private final float min;
    private final float max;

    public c(float def, float min, float max) {
        this.def = def;
        this.min = min;
        this.max = max;
    }

    public float c() {
        return def;
    }

    public float a(float value) {
        return Math.max(min, Math.min(max, value));
    }
}
