// Stand-in for NeoForge's RegistryBuilder: creates a new static registry.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryBuilder<T> {
    private final ResourceKey<? extends Registry<T>> key;

    public RegistryBuilder(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * The sync flag is ignored, while NeoForge syncs such registries to clients.
     */
    public RegistryBuilder<T> sync(boolean sync) { return this; }
    public Registry<T> create() { return BuiltInRegistries.create(key, null); }
}
