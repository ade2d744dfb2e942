// Stand-in for Fabric API's client networking: encodes the payload with its registered codec, and the
// singleplayer server decodes it and hands it to its receiver at its next tick.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    @SuppressWarnings("unchecked")
    public static void send(CustomPacketPayload payload) {
        var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>)
                (StreamCodec<?, ?>) PayloadTypeRegistry.serverboundPlay().codec(payload.type());
        if (codec == null) throw new IllegalArgumentException("payload type not registered: " + payload.type().id());
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        codec.encode(out, payload);
        byte[] bytes = out.toByteArray();
        IntegratedServer server = Minecraft.getInstance().getSingleplayerServer();
        server.receive(() -> ServerPlayNetworking.receive(codec.decode(new RegistryFriendlyByteBuf(bytes)), server.player));
    }
}
