// Stand-in for the demo's category registry: a is the star category, cast with the Stellar Remote.
package cyou.rimuru.shootingstardemo.registry;

import net.minecraft.resources.Identifier;

public final class f {
    public static final cyou.rimuru.shootingstardemo.magic.e a = new cyou.rimuru.shootingstardemo.magic.e(
            Identifier.fromNamespaceAndPath("shootingstardemo", "stellar"), e.b);

    private f() {}
}
