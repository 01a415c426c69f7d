// Stand-in for Minecraft's Holder: a registry entry (Reference) or a bare value (Direct), with its tags.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    Optional<ResourceKey<T>> unwrapKey();
    Stream<TagKey<T>> tags();

    default boolean is(TagKey<T> tag) { return tags().anyMatch(tag::equals); }

    default <A> A getData(net.neoforged.neoforge.registries.datamaps.DataMapType<T, A> type) { return unwrapKey().map(k -> type.values.get(k.location())).orElse(null); }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
        public Stream<TagKey<T>> tags() { return Stream.empty(); }
    }

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        Set<TagKey<T>> tags = new HashSet<>();

        /**
         * Key and value are fixed when the reference is made; vanilla references can start
         * unbound, and their value() throws until a value is bound.
         */
        Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public T value() { return value; }
        public ResourceKey<T> key() { return key; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        public Stream<TagKey<T>> tags() { return tags.stream(); }
        @Override public String toString() { return "Reference{" + key + "}"; }
    }
}
