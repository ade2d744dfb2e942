// Stand-in for the demo's Gungnir scene builder.
package cyou.rimuru.shootingstardemo.client.cinematic;

public final class e {
    private e() {}

    public static c a(i subject, cyou.rimuru.shootingstardemo.client.fx.f effect) {
        return new c(subject, "Gungnir", 270);
    }
}
