// Stand-in for the demo's star skills: a The Shooting Star, b Gungnir, c Seven Stars, d Tesseract
// (not public: newer demo builds only).
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.magic.c;
import cyou.rimuru.shootingstardemo.magic.d;
import cyou.rimuru.shootingstardemo.registry.f;

public final class k implements d {
    public static final k a = new k("star", "The Shooting Star");
    public static final k b = new k("gungnir", "Gungnir");
    public static final k c = new k("seven_stars", "Seven Stars");
    static final k d = new k("tesseract", "Tesseract");

    private final String id;
    private final String name;
    private final c strength = new c(1.0F, 0.1F, 10.0F);

    private k(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Files the star skills under the star category, as the demo does at start. */
    public static void register() {
        f.a.add(a, 10);
        f.a.add(b, 20);
        f.a.add(c, 30);
        f.a.add(d, 40);
    }

    @Override public String a() { return id; }
    @Override public String b() { return "Star tier"; }
    @Override public String c() { return name; }
    @Override public c j() { return strength; }
}
