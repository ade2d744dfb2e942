// Stand-in for Minecraft's RegistryFriendlyByteBuf (a FriendlyByteBuf; no registries are needed here).
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {

    public RegistryFriendlyByteBuf() {
    }

    public RegistryFriendlyByteBuf(byte[] content) {
        super(content);
    }
}
