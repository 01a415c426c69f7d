// Stand-in for Minecraft's HolderLookup: access to registries by key (here every Registry is its own lookup).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        <T> Optional<Registry<T>> registry(ResourceKey<? extends Registry<? extends T>> key);

        default <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return this.<T>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key)); }
    }

    interface RegistryLookup<T> {
        Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
    }
}
