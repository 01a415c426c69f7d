// Stand-in for Minecraft's RegistryCodecs: a HolderSet written as "#tag", one id, or a list of ids.
package net.minecraft.core;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class RegistryCodecs {
    @SuppressWarnings("unchecked")
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> key) {
        Codec<String> tagOrId = Codec.STRING;
        return Codec.either(tagOrId, tagOrId.listOf()).comapFlatMap(value -> {
            // Only static registries are searched, unlike vanilla, which also resolves data-pack
            // registries; a one-element list ["#tag"] is also read as that tag here.
            Registry<E> registry = (Registry<E>) BuiltInRegistries.REGISTRIES.get(key);
            List<String> names = value.map(List::of, list -> list);
            if (names.size() == 1 && names.getFirst().startsWith("#")) return DataResult.success(registry.getOrCreateTag(TagKey.create(key, ResourceLocation.parse(names.getFirst().substring(1)))));
            List<Holder<E>> holders = new ArrayList<>();
            for (String name : names) {
                var holder = registry.getHolder(ResourceLocation.parse(name));
                if (holder.isEmpty()) return DataResult.error(() -> "Unknown registry element in " + key + ": " + name);
                holders.add(holder.get());
            }
            return DataResult.success(HolderSet.direct(holders));
        }, set -> set instanceof HolderSet.Named<E> named ? Either.left("#" + named.key().location())
                : Either.right(set.stream().map(h -> h.unwrapKey().orElseThrow().location().toString()).toList()));
    }
}
