// Stand-in for the demo's cast check: whether the player holds the category's item.
package cyou.rimuru.shootingstardemo.magic;

import net.minecraft.world.entity.player.Player;

public final class b {
    private b() {}

    public static boolean a(Player player, e category) {
        return player.getMainHandItem().is(category.item);
    }
}
