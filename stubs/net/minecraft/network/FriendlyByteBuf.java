// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with the calls the mod's codec makes.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes;
    private int writeAt;
    private int readAt;

    public FriendlyByteBuf() {
        bytes = new byte[64];
    }

    public FriendlyByteBuf(byte[] content) {
        bytes = content.clone();
        writeAt = content.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, writeAt);
    }

    private ByteBuffer room(int n) {
        if (writeAt + n > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writeAt + n));
        ByteBuffer out = ByteBuffer.wrap(bytes, writeAt, n);
        writeAt += n;
        return out;
    }

    private ByteBuffer take(int n) {
        if (readAt + n > writeAt) throw new IndexOutOfBoundsException("read past the end of the buffer");
        ByteBuffer in = ByteBuffer.wrap(bytes, readAt, n);
        readAt += n;
        return in;
    }

    public void writeBoolean(boolean value) { room(1).put((byte) (value ? 1 : 0)); }
    public void writeDouble(double value) { room(8).putDouble(value); }
    public void writeFloat(float value) { room(4).putFloat(value); }
    public void writeInt(int value) { room(4).putInt(value); }

    public boolean readBoolean() { return take(1).get() != 0; }
    public double readDouble() { return take(8).getDouble(); }
    public float readFloat() { return take(4).getFloat(); }
    public int readInt() { return take(4).getInt(); }

    /** A string of at most maxLength characters; a longer one is refused. */
    public void writeUtf(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        // The length is a fixed four-byte int, where the game writes a VarInt, so these bytes do
        // not match the game's.
        writeInt(utf.length);
        room(utf.length).put(utf);
    }

    public String readUtf(int maxLength) {
        int length = readInt();
        if (length < 0 || length > maxLength * 3) {
            // Throws IllegalArgumentException where the game throws DecoderException.
            throw new IllegalArgumentException("The received encoded string buffer length is too long (" + length + ")");
        }
        byte[] utf = new byte[length];
        take(length).get(utf);
        String value = new String(utf, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("The received string is too long (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }
}
