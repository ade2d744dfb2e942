// Stand-in for the demo's skill type: an id, a tier line, a name and a strength setting.
package cyou.rimuru.shootingstardemo.magic;

public interface d {
    String a();

    String b();

    String c();

    c j();
}
