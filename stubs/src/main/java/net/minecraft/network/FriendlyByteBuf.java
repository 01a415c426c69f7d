// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf wrapping another one (every ByteBuf call goes to
// the source), with Minecraft's helpers for var-ints, strings, NBT, ids and enums.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public ByteBuf source() { return buf; }

    public FriendlyByteBuf writeVarInt(int value) { ByteBufCodecs.VAR_INT.encode(this, value); return this; }
    public int readVarInt() { return ByteBufCodecs.VAR_INT.decode(this); }
    public FriendlyByteBuf writeVarLong(long value) { ByteBufCodecs.VAR_LONG.encode(this, value); return this; }
    public long readVarLong() { return ByteBufCodecs.VAR_LONG.decode(this); }

    public FriendlyByteBuf writeUtf(String value) { return writeUtf(value, ByteBufCodecs.MAX_STRING_LENGTH); }
    public FriendlyByteBuf writeUtf(String value, int maxLength) { ByteBufCodecs.stringUtf8(maxLength).encode(this, value); return this; }
    public String readUtf() { return readUtf(ByteBufCodecs.MAX_STRING_LENGTH); }
    public String readUtf(int maxLength) { return ByteBufCodecs.stringUtf8(maxLength).decode(this); }

    public FriendlyByteBuf writeByteArray(byte[] bytes) { ByteBufCodecs.BYTE_ARRAY.encode(this, bytes); return this; }
    public byte[] readByteArray() { return ByteBufCodecs.BYTE_ARRAY.decode(this); }

    public FriendlyByteBuf writeNbt(CompoundTag tag) { ByteBufCodecs.COMPOUND_TAG.encode(this, tag); return this; }
    public CompoundTag readNbt() { return ByteBufCodecs.COMPOUND_TAG.decode(this); }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { ResourceLocation.STREAM_CODEC.encode(this, id); return this; }
    public ResourceLocation readResourceLocation() { return ResourceLocation.STREAM_CODEC.decode(this); }

    /** The constant's ordinal, as a var-int. */
    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) {
        int ordinal = readVarInt();
        T[] values = type.getEnumConstants();
        if (ordinal < 0 || ordinal >= values.length) throw new IllegalStateException("No " + type.getSimpleName() + " with ordinal " + ordinal);
        return values[ordinal];
    }
}
