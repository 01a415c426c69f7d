// Stand-in for Minecraft's HolderSet: a list of holders, either given directly or bound to a tag.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    default int size() { return contents().size(); }
    default Stream<Holder<T>> stream() { return contents().stream(); }
    default boolean contains(Holder<T> holder) { return contents().stream().anyMatch(h -> h == holder || h.value() == holder.value()); }
    default Iterator<Holder<T>> iterator() { return contents().iterator(); }

    static <T> HolderSet<T> empty() { return direct(List.of()); }
    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) { List<Holder<T>> list = List.copyOf(holders); return () -> list; }

    /** A tag's entries, read from its registry each time so it follows the loaded tags. */
    record Named<T>(Registry<T> registry, TagKey<T> key) implements HolderSet<T> {
        public List<Holder<T>> contents() { return registry.getTagOrEmpty(key); }
    }
}
