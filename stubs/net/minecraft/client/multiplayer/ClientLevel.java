// Stand-in for Minecraft's ClientLevel: the client side of the one world.
package net.minecraft.client.multiplayer;

import java.util.function.IntBinaryOperator;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel(IntBinaryOperator surface) {
        super(surface);
    }
}
