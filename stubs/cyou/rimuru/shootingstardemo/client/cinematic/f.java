// Stand-in for the demo's Seven Stars scene builder.
package cyou.rimuru.shootingstardemo.client.cinematic;

public final class f {
    private f() {}

    public static c a(i subject, cyou.rimuru.shootingstardemo.client.fx.l effect) {
        return new c(subject, "Seven Stars", 430);
    }
}
