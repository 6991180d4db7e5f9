// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    /**
     * Fixed at 65536 bytes, so writing past it throws BufferOverflowException, where vanilla's
     * Netty-backed buffer can grow.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
    private int readerIndex;

    public FriendlyByteBuf writeByte(int value) { bytes.put((byte) value); return this; }

    public FriendlyByteBuf writeDouble(double value) { bytes.putDouble(value); return this; }

    public byte readByte() { return bytes.get(next(1)); }

    public double readDouble() { return bytes.getDouble(next(8)); }

    private int next(int size) {
        if (readerIndex + size > bytes.position()) throw new IndexOutOfBoundsException("Not enough bytes left to read");
        readerIndex += size;
        return readerIndex - size;
    }
}
