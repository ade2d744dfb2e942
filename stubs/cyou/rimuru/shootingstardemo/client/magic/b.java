// Stand-in for the demo's menu list: a category's skills in menu order (by weight); its own instances
// are the demo's "b" skills.
package cyou.rimuru.shootingstardemo.client.magic;

import java.util.ArrayList;
import java.util.List;

import cyou.rimuru.shootingstardemo.magic.c;
import cyou.rimuru.shootingstardemo.magic.d;
import cyou.rimuru.shootingstardemo.magic.e;

public class b implements d {
    private final String id;
    private final String name;

    public b(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override public String a() { return id; }
    @Override public String b() { return "Eleventh tier"; }
    @Override public String c() { return name; }
    @Override public c j() { return null; }

    public static List<d> a(e category) {
        return new ArrayList<>(category.skills());
    }
}
