// Stand-in for the demo's Tesseract scene builder.
package cyou.rimuru.shootingstardemo.client.cinematic;

public final class k {
    private k() {}

    public static c a(i subject, cyou.rimuru.shootingstardemo.client.fx.t effect) {
        return new c(subject, "Tesseract", 240);
    }
}
