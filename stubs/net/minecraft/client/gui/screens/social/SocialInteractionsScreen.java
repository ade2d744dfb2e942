// Stand-in for the game's social interactions screen.
package net.minecraft.client.gui.screens.social;

import net.minecraft.client.gui.screens.Screen;

public class SocialInteractionsScreen extends Screen {
    @Override
    public String name() { return "social interactions"; }
}
