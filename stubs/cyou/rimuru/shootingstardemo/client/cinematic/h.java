// Stand-in for the demo's The Shooting Star scene builder.
package cyou.rimuru.shootingstardemo.client.cinematic;

public final class h {
    private h() {}

    public static c a(i subject, cyou.rimuru.shootingstardemo.client.fx.p effect) {
        return new c(subject, "The Shooting Star", 300);
    }
}
