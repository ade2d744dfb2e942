// Stand-in for Minecraft's Item: an id in the item registry.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Item {
    private static final Map<String, Item> REGISTRY = new LinkedHashMap<>();
    private final Identifier id;

    public Item(Identifier id) {
        this.id = id;
        REGISTRY.put(id.toString(), this);
    }

    /** The registered item of that id ("minecraft:" when none is given); an unknown id makes a plain item. */
    public static Item byId(String id) {
        String full = id.contains(":") ? id : "minecraft:" + id;
        Item item = REGISTRY.get(full);
        if (item != null) return item;
        String[] parts = full.split(":", 2);
        return new Item(Identifier.fromNamespaceAndPath(parts[0], parts[1]));
    }

    public Identifier id() {
        return id;
    }

    /** Where a tooltip is shown; nothing the stand-in needs. */
    public record TooltipContext() {}
}
