// Stand-in for the game client: one singleplayer world with one player. A client tick runs the key
// bindings and the END_CLIENT_TICK handlers; attack, use and held attack print what they reach.
package net.minecraft.client;

import java.io.File;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window = new Window(1280, 720, 2);
    private final DeltaTracker deltaTracker = new DeltaTracker();
    public final Gui gui;
    public final KeyboardHandler keyboardHandler;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final GameRenderer gameRenderer;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private IntegratedServer server;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        KeyMapping.ALL.add(options.keySocialInteractions);
        gui = new Gui(this);
        keyboardHandler = new KeyboardHandler(this);
        gameRenderer = new GameRenderer(this);
    }

    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
    public DeltaTracker getDeltaTracker() { return deltaTracker; }
    /**
     * This is always the player here; the game keeps a separate camera entity, which can be
     * another entity while spectating.
     */
    public Entity getCameraEntity() { return player; }
    public IntegratedServer getSingleplayerServer() { return server; }

    public void joinWorld(IntegratedServer server, ClientLevel level, LocalPlayer player) {
        this.server = server;
        this.level = level;
        this.player = player;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null && screen == null) System.out.println("[game] screen closed: " + this.screen.name());
        this.screen = screen;
        if (screen != null) System.out.println("[game] screen opened: " + screen.name());
    }

    public void tick() {
        handleKeybinds();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * Only the social interactions key is handled; the game's version also handles the inventory,
     * hotbar, drop and other keys.
     */
    private void handleKeybinds() {
        while (options.keySocialInteractions.consumeClick()) setScreen(new SocialInteractionsScreen());
    }

    public boolean startAttack() {
        // This is always true here; the game's version can return false.
        System.out.println("[game] attack");
        return true;
    }

    public void startUseItem() {
        System.out.println("[game] use item");
    }

    public void continueAttack(boolean leftClick) {
        System.out.println("[game] held attack");
    }
}
