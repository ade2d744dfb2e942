// Stand-in for Minecraft's ItemStack: an item, or nothing.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(null);

    public boolean is(Item other) {
        return item != null && item == other;
    }

    public boolean isEmpty() {
        // Minecraft also treats zero-count stacks as empty.
        return item == null;
    }
}
