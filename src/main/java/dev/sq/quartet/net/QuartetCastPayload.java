/*
 * Carries a cast request between client and server as a custom network payload under a fixed type
 * id. Its stream codec is built from a private write method and a private reading constructor,
 * which must handle the fields in the same order.
 */
package dev.sq.quartet.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Cast payload: an aimed flag, a target point, the power, damage and
 * speed values and a screens string of at most 256 characters.
 */
public record QuartetCastPayload(boolean aimed, double tx, double ty, double tz,
                                 float power, float damage, float speed,
                                 String screens)
        implements CustomPacketPayload {

    public static final Type<QuartetCastPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("star_quartet", "cast"));

    public static final StreamCodec<RegistryFriendlyByteBuf, QuartetCastPayload> CODEC =
            CustomPacketPayload.codec(QuartetCastPayload::write, QuartetCastPayload::new);

    private QuartetCastPayload(RegistryFriendlyByteBuf buf) {
        // Reads the fields in exactly the order write emits them; any change to one side must be
        // made to the other, or later fields decode as garbage.
        this(buf.readBoolean(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readUtf(256));
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(aimed);
        buf.writeDouble(tx);
        buf.writeDouble(ty);
        buf.writeDouble(tz);
        buf.writeFloat(power);
        buf.writeFloat(damage);
        buf.writeFloat(speed);
        // The 256-character limit matches readUtf on the reading side.
        buf.writeUtf(screens, 256);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
