// Stand-in for the game's Gui: holds the HUD.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
    public final Hud hud;

    public Gui(Minecraft minecraft) {
        hud = new Hud(minecraft);
    }
}
