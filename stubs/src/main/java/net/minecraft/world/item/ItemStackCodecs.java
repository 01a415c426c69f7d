// Stand-in part of Minecraft's ItemStack: its codecs ({"id", "count", "components"}) and its network form.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

final class ItemStackCodecs {
    /** The components changed from the item's defaults: "ns:id" -> value, "!ns:id" for a removed default. */
    static final Codec<Map<DataComponentType<?>, Optional<Object>>> PATCH_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Map<DataComponentType<?>, Optional<Object>> patch, DynamicOps<T> ops, T prefix) {
            Map<String, T> out = new LinkedHashMap<>();
            for (var entry : patch.entrySet()) {
                String id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()).toString();
                if (entry.getValue().isEmpty()) { out.put("!" + id, ops.createMap(Map.of())); continue; }
                @SuppressWarnings("unchecked") Codec<Object> codec = (Codec<Object>) entry.getKey().codec();
                if (codec == null) continue;
                DataResult<T> value = codec.encodeStart(ops, entry.getValue().get());
                if (value.isError()) return value;
                out.put(id, value.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }

        @Override
        public <T> DataResult<Pair<Map<DataComponentType<?>, Optional<Object>>, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Map<DataComponentType<?>, Optional<Object>> patch = new LinkedHashMap<>();
                for (var entry : map.entrySet()) {
                    boolean removed = entry.getKey().startsWith("!");
                    ResourceLocation id = ResourceLocation.tryParse(removed ? entry.getKey().substring(1) : entry.getKey());
                    DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                    if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component: " + entry.getKey());
                    if (removed) { patch.put(type, Optional.empty()); continue; }
                    DataResult<?> value = type.codec().parse(ops, entry.getValue());
                    if (value.isError()) return DataResult.error(() -> entry.getKey() + ": " + value.error().orElseThrow().message());
                    patch.put(type, Optional.of(value.getOrThrow()));
                }
                return DataResult.success(Pair.of(patch, input));
            });
        }
    };

    /**
     * Unlike the game's codec, a decoded stack is not checked against its item's max stack size,
     * so any count from 1 to 99 is accepted for every item.
     */
    static final Codec<ItemStack> CODEC = RecordCodecBuilder.<ItemStack>create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().validate(item -> item == Items.AIR ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(item)).fieldOf("id").forGetter(ItemStack::getItem),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            PATCH_CODEC.optionalFieldOf("components", Map.of()).forGetter(stack -> stack.patch)
    ).apply(i, (item, count, patch) -> {
        ItemStack stack = new ItemStack(item, count);
        stack.patch.putAll(patch);
        return stack;
    }));

    /** An empty map stands for the empty stack. */
    static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(ItemStack stack, DynamicOps<T> ops, T prefix) {
            return stack.isEmpty() ? DataResult.success(ops.createMap(Map.of())) : CODEC.encode(stack, ops, prefix);
        }

        @Override
        public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Map<String, T>> map = ops.getMap(input);
            if (map.isSuccess() && map.getOrThrow().isEmpty()) return DataResult.success(Pair.of(ItemStack.EMPTY, input));
            return CODEC.decode(ops, input);
        }
    };

    @SuppressWarnings({"unchecked", "rawtypes"})
    static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        ByteBufCodecs.VAR_INT.encode(buf, stack.getCount());
        if (stack.isEmpty()) return;
        ByteBufCodecs.registry(Registries.ITEM).encode(buf, stack.getItem());
        var synced = stack.patch.entrySet().stream().filter(e -> e.getKey().streamCodec() != null).toList();
        ByteBufCodecs.VAR_INT.encode(buf, synced.size());
        for (var entry : synced) {
            ByteBufCodecs.registry(Registries.DATA_COMPONENT_TYPE).encode(buf, entry.getKey());
            buf.writeBoolean(entry.getValue().isPresent());
            entry.getValue().ifPresent(value -> ((StreamCodec) entry.getKey().streamCodec()).encode(buf, value));
        }
    }, buf -> {
        int count = ByteBufCodecs.VAR_INT.decode(buf);
        if (count <= 0) return ItemStack.EMPTY;
        ItemStack stack = new ItemStack(ByteBufCodecs.registry(Registries.ITEM).decode(buf), count);
        for (int n = ByteBufCodecs.VAR_INT.decode(buf); n > 0; n--) {
            DataComponentType<?> type = ByteBufCodecs.registry(Registries.DATA_COMPONENT_TYPE).decode(buf);
            stack.patch.put(type, buf.readBoolean() ? Optional.of(((StreamCodec) type.streamCodec()).decode(buf)) : Optional.empty());
        }
        return stack;
    });

    static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        if (stack.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed");
        OPTIONAL_STREAM_CODEC.encode(buf, stack);
    }, buf -> {
        ItemStack stack = OPTIONAL_STREAM_CODEC.decode(buf);
        if (stack.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed");
        return stack;
    });

    private ItemStackCodecs() {}
}
