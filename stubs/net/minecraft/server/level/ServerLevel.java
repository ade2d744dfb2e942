// Stand-in for Minecraft's ServerLevel: the server side of the one world.
package net.minecraft.server.level;

import java.util.function.IntBinaryOperator;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel(IntBinaryOperator surface) {
        super(surface);
    }
}
