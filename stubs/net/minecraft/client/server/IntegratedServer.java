// Stand-in for the singleplayer server: its level, its player, and the packets and commands the
// client sends, run at its next tick.
package net.minecraft.client.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class IntegratedServer {
    public final ServerLevel level;
    public final ServerPlayer player;
    private final Queue<Runnable> inbox = new ArrayDeque<>();

    public IntegratedServer(ServerLevel level, ServerPlayer player) {
        this.level = level;
        this.player = player;
    }

    /** Runs at the next server tick, as a packet from the client does. */
    public void receive(Runnable work) {
        inbox.add(work);
    }

    public void tick() {
        for (Runnable work; (work = inbox.poll()) != null; ) work.run();
    }

    /** The one command the client sends: {@code tp @s X Y Z}, with {@code ~} for "where the player is". */
    public void runCommand(String command) {
        String[] words = command.trim().split("\\s+");
        if (words.length != 5 || !words[0].equals("tp") || !words[1].equals("@s")) {
            System.out.println("[game] unknown command: " + command);
            return;
        }
        var at = player.position();
        player.teleportTo(coordinate(words[2], at.x), coordinate(words[3], at.y), coordinate(words[4], at.z));
    }

    private static double coordinate(String word, double current) {
        // A malformed number throws NumberFormatException here, where the game reports a command
        // syntax error.
        if (word.startsWith("~")) return current + (word.length() > 1 ? Double.parseDouble(word.substring(1)) : 0);
        return Double.parseDouble(word);
    }
}
