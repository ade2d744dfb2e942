// Stand-in for the demo's skill category: an id, the item that casts it, the skills filed under it,
// and the demo's tables (f: the category of each skill, g: each skill's menu weight).
package cyou.rimuru.shootingstardemo.magic;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class e {
    static final Map<d, e> f = new HashMap<>();
    static final Map<d, Integer> g = new HashMap<>();

    public final Identifier a;
    final Item item;
    private final List<d> filed = new ArrayList<>();

    public e(Identifier id, Item item) {
        this.a = id;
        this.item = item;
    }

    /** Files a skill under this category. */
    public void add(d skill, int weight) {
        filed.add(skill);
        f.put(skill, this);
        g.put(skill, weight);
    }

    /** The category's skills by weight. */
    public List<d> skills() {
        return filed.stream().sorted(Comparator.comparingInt(g::get)).toList();
    }

    public static e b(d skill) {
        return f.get(skill);
    }

    /** The skill's icon sprite. */
    public Identifier c(d skill) {
        return Identifier.fromNamespaceAndPath(a.namespace(), "icon/" + skill.a());
    }
}
