// Stand-in for Minecraft's Registry (and its mapped form): ids, keys, numeric ids, holders and tags of one kind of thing.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderLookup.RegistryLookup<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    /**
     * This stub never freezes, so registering at any time succeeds; vanilla rejects registration
     * into a frozen registry.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ResourceKey<V> key = ResourceKey.create(registry.key, id);
        Holder.Reference<V> holder = new Holder.Reference<>(key, value);
        if (registry.byLocation.putIfAbsent(id, holder) != null) throw new IllegalStateException("Duplicate registration " + key);
        registry.byValue.put(value, holder);
        registry.byId.add(value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, String id, T value) { return register(registry, ResourceLocation.parse(id), value); }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public ResourceLocation getKey(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h.key().location() : defaultKey; }
    public T get(ResourceLocation id) { Holder.Reference<T> h = byLocation.get(id); return h != null ? h.value() : defaultKey == null ? null : byLocation.get(defaultKey).value(); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)).map(Holder.Reference::value); }
    public int getId(T value) { return byId.indexOf(value); }
    /**
     * An out-of-range id gives null here even when a default key is set; vanilla's defaulted
     * registries return their default value instead.
     */
    public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    public Set<ResourceLocation> keySet() { return byLocation.keySet(); }
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() { Set<Map.Entry<ResourceKey<T>, T>> entries = new java.util.LinkedHashSet<>(); byLocation.values().forEach(h -> entries.add(Map.entry(h.key(), h.value()))); return entries; }
    public Stream<T> stream() { return byId.stream(); }
    @Override public Iterator<T> iterator() { return byId.iterator(); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return Optional.ofNullable(byLocation.get(key.location())); }
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h : Holder.direct(value); }
    public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) { return new HolderSet.Named<>(this, tag); }
    public List<Holder<T>> getTagOrEmpty(TagKey<T> tag) { return tags.getOrDefault(tag, List.of()); }

    /** Replaces every tag of this registry, as a data-pack (re)load does. */
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        byLocation.values().forEach(h -> h.tags.clear());
        tags.clear();
        tags.putAll(newTags);
        newTags.forEach((tag, holders) -> holders.forEach(h -> { if (h instanceof Holder.Reference<T> r) r.tags.add(tag); }));
    }

    /**
     * Encoding writes getKey's result, so an unregistered value becomes the default key in a
     * defaulted registry; vanilla reports an encoding error for it.
     */
    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(id -> getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key + ": " + id)), this::getKey);
    }

    public Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(id -> getHolder(id).<DataResult<Holder<T>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key + ": " + id)), h -> h.unwrapKey().orElseThrow().location());
    }
}
