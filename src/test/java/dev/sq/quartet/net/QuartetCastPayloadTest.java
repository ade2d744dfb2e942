/*
 * Checks that QuartetCastPayload.CODEC writes a payload and reads back an equal one, and that
 * encode throws IllegalArgumentException when the screen list string is 257 characters long.
 */
package dev.sq.quartet.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.minecraft.network.RegistryFriendlyByteBuf;

import org.junit.jupiter.api.Test;

class QuartetCastPayloadTest {

    @Test
    void codecRoundTripsAndRefusesLongScreenLists() {
        // A negative and a fractional coordinate, plus a positive-infinity float, show that
        // non-finite and signed values survive the round trip.
        QuartetCastPayload payload = new QuartetCastPayload(true, 1.5, 64.0, -20.25, 1.2f,
                Float.POSITIVE_INFINITY, 0.7f, "the_shooting_star,gungnir,preview");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        QuartetCastPayload.CODEC.encode(buf, payload);
        // Decodes from a new buffer built from the written bytes, so reading starts at the first
        // byte.
        assertEquals(payload, QuartetCastPayload.CODEC.decode(new RegistryFriendlyByteBuf(buf.toByteArray())));

        // The screen list is 257 copies of "x". Only the length matters here.
        QuartetCastPayload tooLong = new QuartetCastPayload(false, 0, 0, 0, 1f, 1f, 1f, "x".repeat(257));
        assertThrows(IllegalArgumentException.class,
                () -> QuartetCastPayload.CODEC.encode(new RegistryFriendlyByteBuf(), tooLong));
    }
}
