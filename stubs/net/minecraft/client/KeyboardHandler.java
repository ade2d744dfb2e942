// Stand-in for the game's KeyboardHandler: ESC closes the open screen or opens the pause screen;
// any other key goes to the key mappings bound to it while no screen is open.
package net.minecraft.client;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int action, KeyEvent event) {
        // Only presses count here; the game also acts on releases and repeats.
        if (action != 1) return;
        if (event.isEscape()) {
            minecraft.setScreen(minecraft.screen == null ? new PauseScreen() : null);
            return;
        }
        if (minecraft.screen != null) return;
        for (KeyMapping mapping : KeyMapping.ALL) if (mapping.key() == event.key()) mapping.click();
    }
}
