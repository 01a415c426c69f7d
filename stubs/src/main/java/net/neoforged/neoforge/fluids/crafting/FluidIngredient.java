// Stand-in for NeoForge's FluidIngredient: a test on fluid stacks, made of fluids and fluid tags
// ({"fluid": id} / {"tag": id}); tag entries are resolved from the currently loaded tags on every use.
package net.neoforged.neoforge.fluids.crafting;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public final class FluidIngredient implements Predicate<FluidStack> {
    private static final FluidIngredient EMPTY = new FluidIngredient(List.of());

    private sealed interface Value {}
    private record FluidValue(Fluid fluid) implements Value {}
    private record TagValue(TagKey<Fluid> tag) implements Value {}

    /** One entry as the fields of an object: exactly one of "fluid" and "tag". */
    private record Fields(Optional<Fluid> fluid, Optional<ResourceLocation> tag) {}
    /**
     * An entry is read only from a "fluid" or a "tag" key. NeoForge's codec also dispatches other
     * ingredient kinds by a "type" key, which this stub does not read.
     */
    private static final MapCodec<Value> VALUE_MAP_CODEC = RecordCodecBuilder.<Fields>mapCodec(i -> i.group(
            BuiltInRegistries.FLUID.byNameCodec().optionalFieldOf("fluid").forGetter(Fields::fluid),
            ResourceLocation.CODEC.optionalFieldOf("tag").forGetter(Fields::tag)
    ).apply(i, Fields::new)).flatXmap(FluidIngredient::fromFields, value -> DataResult.success(switch (value) {
        case FluidValue(Fluid fluid) -> new Fields(Optional.of(fluid), Optional.empty());
        case TagValue(TagKey<Fluid> tag) -> new Fields(Optional.empty(), Optional.of(tag.location()));
    }));

    /** A single entry written flat into an enclosing object (as SizedFluidIngredient does); never empty. */
    public static final MapCodec<FluidIngredient> MAP_CODEC_NONEMPTY = VALUE_MAP_CODEC.flatXmap(
            v -> DataResult.success(new FluidIngredient(List.of(v))),
            ing -> ing.values.size() == 1 ? DataResult.success(ing.values.get(0)) : DataResult.error(() -> "Only a single fluid or tag can be written flat: " + ing));

    /** Sends the matching fluids as they are now (tags resolved); the receiver gets a plain fluid list. */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidIngredient> STREAM_CODEC = StreamCodec.of(
            (buf, ing) -> {
                // Tags are resolved before sending, so a tag arrives as a fixed fluid list that
                // does not follow later tag reloads. NeoForge's stream codec sends the
                // ingredient's own type, so a tag stays a tag on the receiver.
                List<Fluid> fluids = ing.fluids();
                ByteBufCodecs.VAR_INT.encode(buf, fluids.size());
                for (Fluid fluid : fluids) ByteBufCodecs.VAR_INT.encode(buf, BuiltInRegistries.FLUID.getId(fluid));
            },
            buf -> {
                int size = ByteBufCodecs.VAR_INT.decode(buf);
                Fluid[] fluids = new Fluid[size];
                for (int n = 0; n < size; n++) fluids[n] = BuiltInRegistries.FLUID.byId(ByteBufCodecs.VAR_INT.decode(buf));
                return of(fluids);
            });

    private final List<Value> values;

    private FluidIngredient(List<Value> values) { this.values = List.copyOf(values); }

    public static FluidIngredient of(Fluid... fluids) {
        List<Value> list = Arrays.stream(fluids).filter(f -> f != Fluids.EMPTY).distinct().<Value>map(FluidValue::new).toList();
        return list.isEmpty() ? EMPTY : new FluidIngredient(list);
    }

    /** True when the stack holds a listed fluid or one in a listed tag (the amount is not checked). */
    @Override public boolean test(FluidStack stack) {
        if (stack == null) return false;
        if (stack.isEmpty()) return values.isEmpty();
        Fluid fluid = stack.getFluid();
        for (Value value : values) {
            if (value instanceof FluidValue(Fluid listed) && listed.isSame(fluid)) return true;
            if (value instanceof TagValue(TagKey<Fluid> tag) && BuiltInRegistries.FLUID.getTagOrEmpty(tag).stream().anyMatch(h -> h.value() == fluid)) return true;
        }
        return false;
    }

    /** One bucket (1000 mB) of every matching fluid. */
    public FluidStack[] getStacks() { return fluids().stream().map(f -> new FluidStack(f, 1000)).toArray(FluidStack[]::new); }

    private List<Fluid> fluids() {
        List<Fluid> fluids = new ArrayList<>();
        for (Value value : values) {
            if (value instanceof FluidValue(Fluid fluid)) fluids.add(fluid);
            else if (value instanceof TagValue(TagKey<Fluid> tag)) BuiltInRegistries.FLUID.getTagOrEmpty(tag).forEach(h -> fluids.add(h.value()));
        }
        return fluids;
    }

    @Override public boolean equals(Object o) { return o instanceof FluidIngredient other && values.equals(other.values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return "FluidIngredient" + values; }

    private static DataResult<Value> fromFields(Fields fields) {
        if (fields.fluid().isPresent() == fields.tag().isPresent()) return DataResult.error(() -> "A fluid ingredient entry needs either \"fluid\" or \"tag\"");
        if (fields.tag().isPresent()) return DataResult.success(new TagValue(TagKey.create(Registries.FLUID, fields.tag().get())));
        Fluid fluid = fields.fluid().get();
        return fluid == Fluids.EMPTY ? DataResult.error(() -> "Empty fluid not allowed here") : DataResult.success(new FluidValue(fluid));
    }
}
