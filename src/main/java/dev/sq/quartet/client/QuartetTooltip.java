/*
 * Adds one aqua, translated line to an item's hover tooltip, but only when the stack is the
 * registry item e.b; any other stack leaves the list unchanged.
 */
package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.registry.e;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Hover info for the Stellar Remote. */
public final class QuartetTooltip {

    private QuartetTooltip() {}

    public static void append(ItemStack stack, List<Component> tooltip) {
        if (stack.is(e.b)) {
            // The line is appended after whatever entries the caller's list already holds.
            tooltip.add(Component.translatable("tooltip.star_quartet.stellar_remote")
                    .withStyle(ChatFormatting.AQUA));
        }
    }
}
