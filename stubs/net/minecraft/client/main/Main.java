// Stand-in for the game's start: runs the entrypoints, loads a singleplayer world with one player
// (a client and a server side in this one process) on a flat surface at y 64, then takes host
// commands, one a line, on standard input (see the README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntBinaryOperator;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Util;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public final class Main {
    private static Minecraft mc;
    private static IntegratedServer server;

    private Main() {}

    public static void main(String[] args) throws Exception {
        File gameDir = new File("run");
        // Only --gameDir is read, and the last one wins; everything else is ignored, while the
        // game's Main parses many more options, such as username and version.
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) gameDir = new File(args[i + 1]);
        gameDir.mkdirs();
        mc = new Minecraft(gameDir);
        FabricLoader.getInstance().invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        FabricLoader.getInstance().invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);

        mc.tick(); // the title screen's tick, before any world
        IntBinaryOperator surface = (x, z) -> 64;
        ServerLevel serverLevel = new ServerLevel(surface);
        ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
        serverPlayer.setPos(new Vec3(0.5, 64, 0.5));
        server = new IntegratedServer(serverLevel, serverPlayer);
        ClientLevel level = new ClientLevel(surface);
        LocalPlayer player = new LocalPlayer(level, new ClientPacketListener(
                command -> server.receive(() -> server.runCommand(command))));
        player.setPos(serverPlayer.position());
        mc.joinWorld(server, level, player);
        System.out.println("[game] world loaded, player at " + player.position());
        mc.gameRenderer.render(mc.getDeltaTracker());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            try {
                run(line.split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("[game] bad command '" + line + "': " + e);
            }
        }
        System.out.println("[game] stopped");
        System.exit(0);
    }

    private static void run(String[] w) {
        LocalPlayer player = mc.player;
        ServerPlayer serverPlayer = server.player;
        switch (w[0]) {
            case "give" -> {
                ItemStack stack = new ItemStack(Item.byId(w[1]));
                player.setMainHandItem(stack);
                serverPlayer.setMainHandItem(stack);
            }
            case "clear" -> {
                player.setMainHandItem(ItemStack.EMPTY);
                serverPlayer.setMainHandItem(ItemStack.EMPTY);
            }
            case "gamemode" -> {
                GameType mode = GameType.valueOf(w[1].toUpperCase(Locale.ROOT));
                player.setGameMode(mode);
                serverPlayer.setGameMode(mode);
            }
            case "key" -> key(w[1]);
            case "attack" -> mc.startAttack();
            case "use" -> mc.startUseItem();
            case "hold" -> mc.continueAttack(true);
            case "look" -> {
                player.setYRot(Float.parseFloat(w[1]));
                player.setXRot(Float.parseFloat(w[2]));
            }
            case "turn" -> player.turn(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) tick();
            }
            case "screen" -> {
                System.out.println("[screen] " + (mc.screen == null ? "no screen open" : mc.screen.name() + " screen open"));
                for (String drawn : mc.gameRenderer.lastFrame.drawn) System.out.println("[screen] " + drawn);
            }
            case "row" -> cyou.rimuru.shootingstardemo.client.magic.h.e(w[1]);
            case "info" -> cyou.rimuru.shootingstardemo.client.magic.h.f(w[1]);
            case "tooltip" -> {
                Item item = Item.byId(w[1]);
                List<Component> lines = new ArrayList<>(List.of(Component.literal(item.id().toString())));
                ItemTooltipCallback.EVENT.invoker().getTooltip(new ItemStack(item), new Item.TooltipContext(), TooltipFlag.NORMAL, lines);
                for (Component line : lines) System.out.println("[tooltip] " + line.getString());
            }
            case "where" -> System.out.println(String.format(Locale.ROOT, "[game] player at %s yaw %.1f pitch %.1f",
                    player.position(), player.getYRot(), player.getXRot()));
            default -> System.out.println("[game] unknown command: " + w[0]);
        }
    }

    /** A key press and release: cast (the mod's key), esc, social, h (the demo's menu key). */
    private static void key(String name) {
        int key = switch (name) {
            case "esc" -> 256;
            case "social" -> mc.options.keySocialInteractions.key();
            case "h" -> 72;
            case "cast" -> KeyMapping.ALL.stream().filter(m -> m.getName().equals("key.star_quartet.cast"))
                    .findFirst().orElseThrow().key();
            default -> throw new IllegalArgumentException("no key " + name);
        };
        mc.keyboardHandler.keyPress(0L, 1, new KeyEvent(key, 0, 0));
        mc.keyboardHandler.keyPress(0L, 0, new KeyEvent(key, 0, 0));
    }

    /** One game tick: the client, the server, a frame, and 50 ms of game clock. */
    private static void tick() {
        // The game runs 20 ticks a second with frames drawn between them; here a tick and one
        // frame happen only on the tick command.
        mc.tick();
        server.tick();
        LocalPlayer player = mc.player;
        // The client player takes the server's position after the server tick and gives the server
        // its rotation, a direct copy where the game sends packets between the two sides.
        player.setPos(server.player.position());
        server.player.setYRot(player.getYRot());
        server.player.setXRot(player.getXRot());
        mc.gameRenderer.render(mc.getDeltaTracker());
        Util.advance(50L);
    }
}
