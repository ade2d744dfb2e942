// Stand-in for the game's Screen: a named screen over the game.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    public abstract String name();
}
