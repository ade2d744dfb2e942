// Stand-in for the demo's cinematic subject: what a scene films.
package cyou.rimuru.shootingstardemo.client.cinematic;

public final class i {
    final String name;

    public i(String name) {
        this.name = name;
    }
}
