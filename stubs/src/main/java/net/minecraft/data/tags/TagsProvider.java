// Stand-in for Minecraft's TagsProvider: the tags a provider builds in addTags, written as data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput output;
    private final Registry<T> registry;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<TagKey<T>, TagAppender<T>> tags = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, Registry<T> registry, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.registry = registry;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> key) { return tags.computeIfAbsent(key, k -> new TagAppender<>(registry)); }

    /**
     * Completes at once with a live view of the keys, so it holds nothing before run calls
     * addTags; Minecraft's future completes only after this provider's tags are built.
     */
    public CompletableFuture<TagLookup<T>> contentsGetter() { return CompletableFuture.completedFuture(tags::containsKey); }

    @Override
    public void run() {
        addTags(lookupProvider.join());
        // No entry is checked; Minecraft's provider fails when a required element or tag it names
        // does not exist.
        tags.forEach((key, appender) -> {
            JsonObject json = new JsonObject();
            json.add("values", appender.values);
            if (!appender.remove.isEmpty()) json.add("remove", appender.remove);
            DataProvider.saveStable(json, output.json(false, key.location().getNamespace(), "tags/" + registry.key().location().getPath(), key.location().getPath()));
        });
    }

    public interface TagLookup<T> {
        boolean contains(TagKey<T> key);
    }

    public static class TagAppender<T> {
        private final Registry<T> registry;
        private final JsonArray values = new JsonArray();
        private final JsonArray remove = new JsonArray();

        TagAppender(Registry<T> registry) { this.registry = registry; }

        @SafeVarargs
        public final TagAppender<T> add(T... entries) {
            for (T entry : entries) values.add(registry.getKey(entry).toString());
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            values.add("#" + tag.location());
            return this;
        }

        public TagAppender<T> addOptionalTag(ResourceLocation tag) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", "#" + tag);
            entry.addProperty("required", false);
            values.add(entry);
            return this;
        }

        public TagAppender<T> remove(T entry) {
            remove.add(registry.getKey(entry).toString());
            return this;
        }
    }
}
