// Stand-in for Minecraft's Ingredient: a test on item stacks, made of items and item tags ({"item": id} / {"tag": id}).
// Tag entries are resolved from the currently loaded tags on every use, since tags load after recipes.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private sealed interface Value {}
    private record ItemValue(Item item) implements Value {}
    private record TagValue(TagKey<Item> tag) implements Value {}

    /** One entry as the fields of an object: exactly one of "item" and "tag". */
    private record Fields(Optional<Item> item, Optional<ResourceLocation> tag) {}
    private static final MapCodec<Value> VALUE_MAP_CODEC = RecordCodecBuilder.<Fields>mapCodec(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("item").forGetter(Fields::item),
            ResourceLocation.CODEC.optionalFieldOf("tag").forGetter(Fields::tag)
    ).apply(i, Fields::new)).flatXmap(Ingredient::fromFields, value -> DataResult.success(switch (value) {
        case ItemValue(Item item) -> new Fields(Optional.of(item), Optional.empty());
        case TagValue(TagKey<Item> tag) -> new Fields(Optional.empty(), Optional.of(tag.location()));
    }));

    /** A single ingredient entry written flat into an enclosing object (as SizedIngredient does); never empty. */
    public static final MapCodec<Ingredient> MAP_CODEC_NONEMPTY = VALUE_MAP_CODEC.flatXmap(
            v -> DataResult.success(new Ingredient(List.of(v))),
            ing -> ing.values.size() == 1 ? DataResult.success(ing.values.get(0)) : DataResult.error(() -> "Only a single item or tag can be written flat: " + ing));

    /** An entry object, or a list of them (an empty list is the empty ingredient). */
    public static final Codec<Ingredient> CODEC = Codec.either(VALUE_MAP_CODEC.codec().listOf(), VALUE_MAP_CODEC.codec()).xmap(
            e -> e.map(Ingredient::new, v -> new Ingredient(List.of(v))),
            ing -> ing.values.size() == 1 ? Either.right(ing.values.get(0)) : Either.left(ing.values));
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC.validate(
            ing -> ing.isEmpty() ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(ing));
    public static final Codec<List<Ingredient>> LIST_CODEC = CODEC.listOf();

    /** Sends the matching stacks as they are now (tags resolved); the receiver gets a plain item list. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ing) -> {
                ItemStack[] items = ing.getItems();
                ByteBufCodecs.VAR_INT.encode(buf, items.length);
                for (ItemStack stack : items) ItemStack.STREAM_CODEC.encode(buf, stack);
            },
            buf -> {
                int size = ByteBufCodecs.VAR_INT.decode(buf);
                ItemStack[] items = new ItemStack[size];
                for (int n = 0; n < size; n++) items[n] = ItemStack.STREAM_CODEC.decode(buf);
                return of(items);
            });

    private final List<Value> values;

    private Ingredient(List<Value> values) { this.values = List.copyOf(values); }

    public static Ingredient of(ItemLike... items) {
        return fromValues(Arrays.stream(items).map(ItemLike::asItem).filter(item -> !new ItemStack(item).isEmpty()).map(ItemValue::new));
    }

    public static Ingredient of(ItemStack... stacks) {
        return fromValues(Arrays.stream(stacks).filter(stack -> !stack.isEmpty()).map(stack -> new ItemValue(stack.getItem())));
    }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(new TagValue(tag))); }

    private static Ingredient fromValues(Stream<? extends Value> values) {
        List<Value> list = values.distinct().map(v -> (Value) v).toList();
        return list.isEmpty() ? EMPTY : new Ingredient(list);
    }

    /** An empty ingredient accepts only an empty stack; otherwise the stack's item must be listed or in a listed tag. */
    @Override public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (values.isEmpty()) return stack.isEmpty();
        if (stack.isEmpty()) return false;
        for (Value value : values) {
            if (value instanceof ItemValue(Item item) && stack.is(item)) return true;
            if (value instanceof TagValue(TagKey<Item> tag) && BuiltInRegistries.ITEM.getTagOrEmpty(tag).stream().anyMatch(h -> h.value() == stack.getItem())) return true;
        }
        return false;
    }

    /** One stack of every matching item (tags as currently loaded). */
    public ItemStack[] getItems() {
        List<ItemStack> stacks = new ArrayList<>();
        for (Value value : values) {
            if (value instanceof ItemValue(Item item)) stacks.add(new ItemStack(item));
            else if (value instanceof TagValue(TagKey<Item> tag)) BuiltInRegistries.ITEM.getTagOrEmpty(tag).forEach(h -> stacks.add(new ItemStack(h.value())));
        }
        return stacks.toArray(ItemStack[]::new);
    }

    public boolean isEmpty() { return values.isEmpty(); }

    @Override public boolean equals(Object o) { return o instanceof Ingredient other && values.equals(other.values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return "Ingredient" + values; }

    private static DataResult<Value> fromFields(Fields fields) {
        if (fields.item().isPresent() == fields.tag().isPresent()) return DataResult.error(() -> "An ingredient entry needs either \"item\" or \"tag\"");
        if (fields.tag().isPresent()) return DataResult.success(new TagValue(TagKey.create(Registries.ITEM, fields.tag().get())));
        Item item = fields.item().get();
        return new ItemStack(item).isEmpty() ? DataResult.error(() -> "Empty ingredient not allowed here") : DataResult.success(new ItemValue(item));
    }
}
