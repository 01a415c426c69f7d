// Stand-in for Minecraft's RegistryAccess: every registry the game has, built-in and data-pack ones.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A mutable class filled through add, unlike Minecraft's fixed RegistryAccess interface.
 */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceLocation, Registry<?>> registries = new LinkedHashMap<>();

    public void add(Registry<?> registry) { registries.put(registry.key().location(), registry); }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Optional<Registry<T>> registry(ResourceKey<? extends Registry<? extends T>> key) {
        return Optional.ofNullable((Registry<T>) registries.get(key.location()));
    }
}
