// Stand-in for Minecraft's LivingEntity: what it holds and its arm swing.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {

    protected LivingEntity(Level level) {
        super(level);
    }

    public abstract ItemStack getMainHandItem();

    /**
     * This stub ignores the animation and fromServer and only prints a line, unlike Minecraft,
     * which starts the arm-swing animation.
     */
    public void swing(InteractionHand hand, SwingAnimation animation, boolean fromServer) {
        System.out.println("[game] the player swings the " + hand.name().toLowerCase(java.util.Locale.ROOT).replace('_', ' '));
    }
}
