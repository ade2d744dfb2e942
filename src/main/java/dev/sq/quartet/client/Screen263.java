package dev.sq.quartet.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;

/** The open vanilla screen, as the mod needs to know it. */
public final class Screen263 {

    private Screen263() {}

    public static boolean isOpen() {
        Minecraft mc = Minecraft.getInstance();
        // Returns false when there is no client instance or when no screen is open.
        return mc != null && mc.screen != null;
    }

    public static void closeSocial() {
        Minecraft mc = Minecraft.getInstance();
        // Only the social interactions screen is closed; any other open screen is left as it is.
        if (mc != null && mc.screen instanceof SocialInteractionsScreen) mc.setScreen(null);
    }
}
