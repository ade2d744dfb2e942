package dev.sq.quartet.net;

import dev.sq.quartet.Env;
import dev.sq.quartet.QuartetCast;

import net.minecraft.server.level.ServerPlayer;

/** Both ends of the cast payload. */
public final class QuartetNetwork {

    private QuartetNetwork() {}

    public static void toServer(QuartetCastPayload payload) {
        // Throws NullPointerException if called before an entrypoint has installed toServer.
        Env.toServer.accept(payload);
    }

    /** Power is the cast's size and speed its blast. */
    public static void handleCast(QuartetCastPayload payload, ServerPlayer player) {
        // The fields pass through unchanged. Clamping and the game mode check happen in fire.
        QuartetCast.fire(player, payload.aimed(), payload.tx(), payload.ty(), payload.tz(),
                payload.power(), payload.damage(), payload.speed(), payload.screens());
    }
}
