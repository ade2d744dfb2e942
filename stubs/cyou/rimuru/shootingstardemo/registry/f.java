// Stand-in for the demo's category registry: a is the star category, cast with the Stellar Remote; b the
// spell book's category.
package cyou.rimuru.shootingstardemo.registry;

import net.minecraft.resources.Identifier;

public final class f {
    public static final cyou.rimuru.shootingstardemo.magic.e a = new cyou.rimuru.shootingstardemo.magic.e(
            Identifier.fromNamespaceAndPath("shootingstardemo", "stellar"), e.b);

    public static final cyou.rimuru.shootingstardemo.magic.e b = new cyou.rimuru.shootingstardemo.magic.e(
            Identifier.fromNamespaceAndPath("shootingstardemo", "book"), e.a);

    private f() {}
}
