// Stand-in for NeoForge's DeferredHolder: a holder that resolves to its registry entry once registration ran.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    @SuppressWarnings("unchecked")
    private Holder.Reference<R> delegate() {
        // Resolves the entry anew on every call instead of binding once and caching it as NeoForge
        // does, so an entry that is registered later still resolves.
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRIES.get(ResourceKey.createRegistryKey(key.registry()));
        return registry == null ? null : registry.getHolder(key).orElse(null);
    }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        Holder.Reference<R> holder = delegate();
        if (holder == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) holder.value();
    }

    @Override public R value() { return get(); }
    public ResourceLocation getId() { return key.location(); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override public Stream<TagKey<R>> tags() { Holder.Reference<R> holder = delegate(); return holder == null ? Stream.empty() : holder.tags(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
