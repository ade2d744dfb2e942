// Stand-in for the game's Options: the social interactions key and the field of view.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class Options {
    public final KeyMapping keySocialInteractions = new KeyMapping("key.socialInteractions",
            InputConstants.Type.KEYBOARD, 80, KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "multiplayer")));
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
