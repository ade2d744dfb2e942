// Stand-in for Minecraft's ClientPacketListener: hands commands to the server.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

public class ClientPacketListener {
    private final Consumer<String> commands;

    public ClientPacketListener(Consumer<String> commands) {
        this.commands = commands;
    }

    public void sendCommand(String command) {
        commands.accept(command);
    }
}
