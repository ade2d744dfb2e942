// Stand-in for the demo's key tables: c skill to key, d key to skill.
package cyou.rimuru.shootingstardemo.client.magic;

import java.util.HashMap;
import java.util.Map;

import cyou.rimuru.shootingstardemo.magic.d;

public final class f {
    static final Map<d, Object> c = new HashMap<>();
    static final Map<Object, d> d = new HashMap<>();

    private f() {}
}
