// Stand-in for Minecraft's NBT DynamicOps (net.minecraft.nbt.NbtOps): maps are CompoundTags, lists ListTags,
// booleans bytes; any NumericTag decodes as a number.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Tag empty() {
        return EndTag.INSTANCE;
    }

    /**
     * Keeps the boxed type, so an Integer becomes an IntTag; Minecraft's NbtOps turns any Number
     * passed here into a DoubleTag.
     */
    public Tag createNumeric(Number n) {
        return switch (n) {
            case Byte b -> ByteTag.valueOf(b);
            case Short s -> ShortTag.valueOf(s);
            case Integer i -> IntTag.valueOf(i);
            case Long l -> LongTag.valueOf(l);
            case Float f -> FloatTag.valueOf(f);
            case Double d -> DoubleTag.valueOf(d);
            default -> n.doubleValue() != n.longValue() ? DoubleTag.valueOf(n.doubleValue())
                    : n.longValue() == n.intValue() ? IntTag.valueOf(n.intValue()) : LongTag.valueOf(n.longValue());
        };
    }

    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    /**
     * Always builds a ListTag; Minecraft's NbtOps turns a stream of only byte, int or long tags
     * into the matching array tag.
     */
    public Tag createList(Stream<Tag> elements) {
        ListTag l = new ListTag();
        elements.forEach(l::add);
        return l;
    }

    // Empty (EndTag) values are left out.
    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag c = new CompoundTag();
        entries.forEach((k, v) -> {
            if (v.getId() != Tag.TAG_END) c.put(k, v);
        });
        return c;
    }

    public DataResult<Number> getNumberValue(Tag t) {
        return t instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + t);
    }

    public DataResult<Boolean> getBooleanValue(Tag t) {
        return t instanceof NumericTag n ? DataResult.success(n.getAsByte() != 0) : DataResult.error(() -> "Not a boolean: " + t);
    }

    public DataResult<String> getStringValue(Tag t) {
        return t instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + t);
    }

    // Array tags read as lists of numeric tags.
    public DataResult<Stream<Tag>> getStream(Tag t) {
        return switch (t) {
            case ListTag l -> DataResult.success(l.stream());
            case ByteArrayTag a -> DataResult.success(IntStream.range(0, a.value().length).mapToObj(i -> ByteTag.valueOf(a.value()[i])));
            case IntArrayTag a -> DataResult.success(Arrays.stream(a.value()).mapToObj(IntTag::valueOf));
            case LongArrayTag a -> DataResult.success(Arrays.stream(a.value()).mapToObj(LongTag::valueOf));
            default -> DataResult.error(() -> "Not a list: " + t);
        };
    }

    public DataResult<Map<String, Tag>> getMap(Tag t) {
        return t instanceof CompoundTag c ? DataResult.success(Collections.unmodifiableMap(c.tags)) : DataResult.error(() -> "Not a map: " + t);
    }
}
