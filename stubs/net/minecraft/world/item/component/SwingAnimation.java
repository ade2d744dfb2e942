// Stand-in for Minecraft's SwingAnimation.
package net.minecraft.world.item.component;

public record SwingAnimation(String type) {
    public static final SwingAnimation DEFAULT = new SwingAnimation("whack");
}
