// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: wraps a netty ByteBuf for packet encoding and decoding.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Wraps rather than extends ByteBuf, unlike Minecraft's class, and offers only ints, floats and
 * booleans.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public int readableBytes() {
        return source.readableBytes();
    }
}
