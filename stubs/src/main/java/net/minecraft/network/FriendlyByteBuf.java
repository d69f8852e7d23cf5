// Stand-in for Minecraft: a packet's bytes, written then read back in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ByteBuffer in;

    private ByteBuffer in() {
        // The read side snapshots the bytes at the first read, so later writes cannot be read
        // back, unlike the game's shared buffer.
        if (in == null) in = ByteBuffer.wrap(out.toByteArray());
        return in;
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return in().getFloat();
    }

    public void writeInt(int value) {
        out.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        return in().getInt();
    }

    public void writeBoolean(boolean value) {
        out.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return in().get() != 0;
    }

    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Length as a four-byte int; the game writes a VarInt and enforces a maximum length.
        writeInt(bytes.length);
        out.writeBytes(bytes);
    }

    public String readUtf() {
        byte[] bytes = new byte[readInt()];
        in().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
