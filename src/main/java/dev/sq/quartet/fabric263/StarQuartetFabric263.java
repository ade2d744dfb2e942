package dev.sq.quartet.fabric263;

import dev.sq.quartet.Env;
import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.net.QuartetCastPayload;
import dev.sq.quartet.net.QuartetNetwork;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric 26.3 common entrypoint: installs the mod-detection and message hooks into
 * {@link Env} and registers the client-to-server cast payload.
 */
public final class StarQuartetFabric263 implements ModInitializer {

    @Override
    public void onInitialize() {
        // Mod detection is answered by the Fabric loader for any mod id passed in.
        Env.modLoaded = id -> FabricLoader.getInstance().isModLoaded(id);
        // On this side the action-bar flag is dropped, so every message arrives as a plain system
        // chat line.
        Env.messages = (ply, comp, actionBar) -> ply.sendSystemMessage(comp);

        // C2S cast: register the payload type first, then the receiver -> QuartetNetwork.handleCast
        PayloadTypeRegistry.serverboundPlay().register(QuartetCastPayload.TYPE, QuartetCastPayload.CODEC);
        // The receiver is looked up by the type registered just above, so the two calls keep this
        // order.
        ServerPlayNetworking.registerGlobalReceiver(QuartetCastPayload.TYPE,
                (payload, ctx) -> QuartetNetwork.handleCast(payload, ctx.player()));

        StarQuartet.LOGGER.info("[Star Quartet] Four strikes, one button. (Fabric 26.3)");
    }
}
