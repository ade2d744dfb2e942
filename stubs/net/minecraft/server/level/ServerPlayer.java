// Stand-in for Minecraft's ServerPlayer: the player on the server side.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(new Vec3(x, y, z));
        // Only moves and prints; the game's teleport also syncs the client.
        System.out.println("[game] teleport to " + position());
    }
}
