// Stand-in for NeoForge's FluidStack: a fluid, an amount in millibuckets and data components; saved through codecs
// as {"id": "minecraft:water", "amount": 1000, "components": {...}}.
package net.neoforged.neoforge.fluids;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    /** Components by registry id, each value written with its type's codec (types without one are not saved). */
    private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC = new Codec<>() {
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(Map<DataComponentType<?>, Object> components, DynamicOps<T> ops, T prefix) {
            Map<String, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> entry : components.entrySet()) {
                Codec<Object> codec = (Codec<Object>) entry.getKey().codec();
                if (codec == null) continue;
                DataResult<T> value = codec.encodeStart(ops, entry.getValue());
                if (value.isError()) return value;
                out.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()).toString(), value.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }

        public <T> DataResult<Pair<Map<DataComponentType<?>, Object>, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
                for (Map.Entry<String, T> entry : map.entrySet()) {
                    Optional<DataComponentType<?>> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getOptional(ResourceLocation.parse(entry.getKey()));
                    if (type.isEmpty() || type.get().codec() == null) return DataResult.error(() -> "Unknown data component " + entry.getKey());
                    DataResult<?> value = type.get().codec().parse(ops, entry.getValue());
                    if (value.isError()) return DataResult.error(() -> entry.getKey() + ": " + value.error().get().message());
                    components.put(type.get(), value.getOrThrow());
                }
                return DataResult.success(Pair.of(components, input));
            });
        }
    };

    private static final Codec<Holder<Fluid>> FLUID_CODEC = BuiltInRegistries.FLUID.holderByNameCodec()
            .validate(h -> h.value() == Fluids.EMPTY ? DataResult.error(() -> "Fluid must not be minecraft:empty") : DataResult.success(h));

    /** A non-empty stack. */
    public static final Codec<FluidStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            FLUID_CODEC.fieldOf("id").forGetter(FluidStack::getFluidHolder),
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("amount").forGetter(FluidStack::getAmount),
            COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(s -> s.components)
    ).apply(i, FluidStack::create));

    /** Any stack; the empty stack is written as {}. */
    public static final Codec<FluidStack> OPTIONAL_CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.FLUID.holderByNameCodec().optionalFieldOf("id").forGetter(s -> s.isEmpty() ? Optional.empty() : Optional.of(s.getFluidHolder())),
            Codec.INT.optionalFieldOf("amount", 0).forGetter(FluidStack::getAmount),
            COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(s -> s.components)
    ).apply(i, (id, amount, components) -> id.map(h -> create(h, amount, components)).orElse(EMPTY)));

    /** Amount (0 for empty), then fluid id and components. */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(FluidStack::write, FluidStack::read);

    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                if (stack.isEmpty()) throw new IllegalStateException("Empty FluidStack not allowed");
                write(buf, stack);
            },
            buf -> {
                FluidStack stack = read(buf);
                if (stack.isEmpty()) throw new IllegalStateException("Empty FluidStack not allowed");
                return stack;
            });

    private final Fluid fluid;
    /**
     * There is no setAmount, grow or shrink here, unlike NeoForge's FluidStack; a different amount
     * comes only from copyWithAmount, as a new stack.
     */
    private int amount;
    /**
     * A plain map, filled only by decoding or copying, unlike NeoForge, whose stack holds a
     * patched component map with get, set and remove.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Holder<Fluid> fluid, int amount) { this(fluid.value(), amount); }

    private static FluidStack create(Holder<Fluid> fluid, int amount, Map<DataComponentType<?>, Object> components) {
        FluidStack stack = new FluidStack(fluid, amount);
        stack.components.putAll(components);
        return stack.isEmpty() ? EMPTY : stack;
    }

    public boolean isEmpty() { return this == EMPTY || fluid == Fluids.EMPTY || amount <= 0; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public Holder<Fluid> getFluidHolder() { return getFluid().builtInRegistryHolder(); }
    public int getAmount() { return isEmpty() ? 0 : amount; }

    public boolean is(Fluid fluid) { return getFluid() == fluid; }

    public FluidStack copy() { return copyWithAmount(amount); }

    public FluidStack copyWithAmount(int amount) {
        if (isEmpty()) return EMPTY;
        FluidStack copy = new FluidStack(fluid, amount);
        copy.components.putAll(components);
        return copy;
    }

    /**
     * The key comes from the fluid's registry id under fluid_type here, so minecraft:water gives
     * fluid_type.minecraft.water, while NeoForge takes the name from the fluid's type.
     */
    public Component getHoverName() { return Component.translatable(BuiltInRegistries.FLUID.getKey(getFluid()).toLanguageKey("fluid_type")); }

    public static boolean isSameFluid(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid(); }

    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) {
        return isSameFluid(a, b) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(FluidStack a, FluidStack b) { return a == b || a.getAmount() == b.getAmount() && isSameFluidSameComponents(a, b); }

    public static int hashFluidAndComponents(FluidStack stack) { return stack.isEmpty() ? 0 : 31 * stack.fluid.hashCode() + stack.components.hashCode(); }

    /**
     * registries is ignored here and plain NbtOps is used, whereas NeoForge encodes with a
     * registry-aware context built from it.
     */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty FluidStack");
        return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }

    /**
     * registries is ignored here too, and errors go to standard error rather than to NeoForge's
     * logger.
     */
    public static Optional<FluidStack> parse(HolderLookup.Provider registries, Tag tag) {
        return CODEC.parse(NbtOps.INSTANCE, tag).resultOrPartial(e -> System.err.println("Tried to load invalid fluid: " + e));
    }

    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }

    /**
     * The bytes differ from NeoForge's, which sends the fluid holder and a component patch; here
     * the fluid is a raw registry id, and components of types without a stream codec are dropped.
     */
    @SuppressWarnings("unchecked")
    private static void write(RegistryFriendlyByteBuf buf, FluidStack stack) {
        ByteBufCodecs.VAR_INT.encode(buf, stack.getAmount());
        if (stack.isEmpty()) return;
        ByteBufCodecs.VAR_INT.encode(buf, BuiltInRegistries.FLUID.getId(stack.fluid));
        Map<DataComponentType<?>, Object> synced = new LinkedHashMap<>(stack.components);
        synced.keySet().removeIf(type -> type.streamCodec() == null);
        ByteBufCodecs.VAR_INT.encode(buf, synced.size());
        synced.forEach((type, value) -> {
            ByteBufCodecs.VAR_INT.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type));
            ((StreamCodec<? super RegistryFriendlyByteBuf, Object>) type.streamCodec()).encode(buf, value);
        });
    }

    private static FluidStack read(RegistryFriendlyByteBuf buf) {
        int amount = ByteBufCodecs.VAR_INT.decode(buf);
        if (amount <= 0) return EMPTY;
        FluidStack stack = new FluidStack(BuiltInRegistries.FLUID.byId(ByteBufCodecs.VAR_INT.decode(buf)), amount);
        int size = ByteBufCodecs.VAR_INT.decode(buf);
        for (int n = 0; n < size; n++) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.byId(ByteBufCodecs.VAR_INT.decode(buf));
            stack.components.put(type, type.streamCodec().decode(buf));
        }
        return stack;
    }

    @Override public String toString() { return getAmount() + " " + getFluid(); }
}
