// Stand-in for the demo's item registry: b is the Stellar Remote, a the spell book.
package cyou.rimuru.shootingstardemo.registry;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class e {
    public static final Item a = new Item(Identifier.fromNamespaceAndPath("shootingstardemo", "spell_book"));
    public static final Item b = new Item(Identifier.fromNamespaceAndPath("shootingstardemo", "stellar_remote"));

    private e() {}
}
