// Stand-in for Minecraft's ByteBufCodecs: the basic StreamCodecs (numbers, var-ints, strings, lists,
// maps, optionals, registry ids) that really write and read bytes on a netty ByteBuf.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ArrayList;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;
import net.minecraft.core.Registry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;

public interface ByteBufCodecs {
    int MAX_STRING_LENGTH = 32767;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);

    /** 7 bits per byte, low bits first, high bit set while more bytes follow; at most 5 bytes. */
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(
            (buf, v) -> {
                int value = v;
                while ((value & ~0x7F) != 0) {
                    buf.writeByte((value & 0x7F) | 0x80);
                    value >>>= 7;
                }
                buf.writeByte(value);
            },
            buf -> {
                int value = 0;
                for (int i = 0; ; i++) {
                    // Minecraft's reader throws a plain RuntimeException here; both are unchecked,
                    // so only catches for a specific type see a difference.
                    if (i >= 5) throw new IllegalStateException("VarInt too big");
                    byte b = buf.readByte();
                    value |= (b & 0x7F) << (7 * i);
                    if ((b & 0x80) == 0) return value;
                }
            });

    /** Same layout as VAR_INT, at most 10 bytes. */
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(
            (buf, v) -> {
                long value = v;
                while ((value & ~0x7FL) != 0) {
                    buf.writeByte((int) (value & 0x7F) | 0x80);
                    value >>>= 7;
                }
                buf.writeByte((int) value);
            },
            buf -> {
                long value = 0;
                for (int i = 0; ; i++) {
                    if (i >= 10) throw new IllegalStateException("VarLong too big");
                    byte b = buf.readByte();
                    value |= (long) (b & 0x7F) << (7 * i);
                    if ((b & 0x80) == 0) return value;
                }
            });

    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(MAX_STRING_LENGTH);

    /** A var-int UTF-8 byte count, then the bytes; strings over maxLength chars (maxLength*3 bytes) are refused. */
    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        int maxBytes = maxLength * 3;
        return StreamCodec.of(
                (buf, s) -> {
                    // Oversized strings throw IllegalArgumentException here; Minecraft's codec
                    // throws netty's EncoderException, so handlers that catch that type miss
                    // these.
                    if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
                    byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
                    if (bytes.length > maxBytes) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxBytes + ")");
                    VAR_INT.encode(buf, bytes.length);
                    buf.writeBytes(bytes);
                },
                buf -> {
                    int size = VAR_INT.decode(buf);
                    // Bad lengths throw IllegalStateException here, where Minecraft's codec throws
                    // netty's DecoderException; a declared size of 100000 against the default
                    // limit of 32767 * 3 = 98301 bytes fails in both, but only a catch of
                    // RuntimeException sees both.
                    if (size < 0 || size > maxBytes) throw new IllegalStateException("The received encoded string buffer length is not allowed (" + size + " > " + maxBytes + ")");
                    if (size > buf.readableBytes()) throw new IllegalStateException("Not enough bytes in buffer, expected " + size + ", but got " + buf.readableBytes());
                    String s = buf.toString(buf.readerIndex(), size, StandardCharsets.UTF_8);
                    buf.skipBytes(size);
                    if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
                    return s;
                });
    }

    /** A boolean presence flag, then the value if present. */
    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of(
                (buf, opt) -> {
                    buf.writeBoolean(opt.isPresent());
                    opt.ifPresent(v -> codec.encode(buf, v));
                },
                buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    /** A var-int count, then each element; a count above maxSize is refused. */
    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> elementCodec, int maxSize) {
        return StreamCodec.of(
                (buf, values) -> {
                    // A collection that is too large throws IllegalArgumentException here, where
                    // Minecraft throws EncoderException with the same message.
                    if (values.size() > maxSize) throw new IllegalArgumentException(values.size() + " elements exceeded max size of: " + maxSize);
                    VAR_INT.encode(buf, values.size());
                    for (V v : values) elementCodec.encode(buf, v);
                },
                buf -> {
                    int size = readCount(buf, maxSize);
                    C values = factory.apply(Math.min(size, 65536));
                    for (int i = 0; i < size; i++) values.add(elementCodec.decode(buf));
                    return values;
                });
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> elementCodec) {
        return collection(factory, elementCodec, Integer.MAX_VALUE);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> collection(ArrayList::new, codec);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return codec -> collection(ArrayList::new, codec, maxSize);
    }

    /** A var-int entry count, then key and value of each entry in iteration order. */
    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec, int maxSize) {
        return StreamCodec.of(
                (buf, map) -> {
                    // Minecraft's map codec throws EncoderException here, not
                    // IllegalArgumentException.
                    if (map.size() > maxSize) throw new IllegalArgumentException(map.size() + " elements exceeded max size of: " + maxSize);
                    VAR_INT.encode(buf, map.size());
                    map.forEach((k, v) -> {
                        keyCodec.encode(buf, k);
                        valueCodec.encode(buf, v);
                    });
                },
                buf -> {
                    int size = readCount(buf, maxSize);
                    M map = factory.apply(Math.min(size, 65536));
                    for (int i = 0; i < size; i++) {
                        K k = keyCodec.decode(buf);
                        map.put(k, valueCodec.decode(buf));
                    }
                    return map;
                });
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return map(factory, keyCodec, valueCodec, Integer.MAX_VALUE);
    }

    /** The value's numeric id as a var-int. */
    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((buf, v) -> VAR_INT.encode(buf, toId.applyAsInt(v)), buf -> byId.apply(VAR_INT.decode(buf)));
    }

    /** The value's numeric id in the registry of the buffer's RegistryAccess, as a var-int. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        return StreamCodec.of(
                (buf, value) -> VAR_INT.encode(buf, idOf(buf.registryAccess().<T>registryOrThrow(key), value)),
                buf -> byIdOrThrow(buf.registryAccess().<T>registryOrThrow(key), VAR_INT.decode(buf)));
    }

    private static int readCount(ByteBuf buf, int maxSize) {
        int size = VAR_INT.decode(buf);
        // Minecraft's count check throws DecoderException with this message, not
        // IllegalStateException.
        if (size < 0 || size > maxSize) throw new IllegalStateException(size + " elements exceeded max size of: " + maxSize);
        return size;
    }

    private static <T> int idOf(Registry<T> registry, T value) {
        int id = registry.getId(value);
        if (id < 0) throw new IllegalArgumentException("Can't find id for '" + value + "' in registry " + registry.key());
        return id;
    }

    private static <T> T byIdOrThrow(Registry<T> registry, int id) {
        T value = registry.byId(id);
        if (value == null) throw new IllegalStateException("Can't find element with id " + id + " in registry " + registry.key());
        return value;
    }
}
