// Stand-in for NeoForge's DataMapType: values attached to registry entries, loaded from data packs.
package net.neoforged.neoforge.registries.datamaps;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DataMapType<R, T> {
    private final ResourceLocation id;
    private final ResourceKey<Registry<R>> registryKey;
    private final Codec<T> codec;
    /** The loaded values by entry id; the host fills it from data/<ns>/data_maps/<registry>/<path>.json. */
    public final Map<ResourceLocation, T> values = new HashMap<>();

    private DataMapType(ResourceLocation id, ResourceKey<Registry<R>> registryKey, Codec<T> codec) {
        this.id = id;
        this.registryKey = registryKey;
        this.codec = codec;
    }

    public static <T, R> Builder<T, R> builder(ResourceLocation id, ResourceKey<Registry<R>> registry, Codec<T> codec) { return new Builder<>(new DataMapType<>(id, registry, codec)); }

    public ResourceLocation id() { return id; }
    public ResourceKey<Registry<R>> registryKey() { return registryKey; }
    public Codec<T> codec() { return codec; }

    public static class Builder<T, R> {
        private final DataMapType<R, T> type;

        private Builder(DataMapType<R, T> type) { this.type = type; }
        /**
         * Both arguments are ignored here, while NeoForge sends the values to clients with the
         * network codec, and a mandatory map must also be present on the client.
         */
        public Builder<T, R> synced(Codec<T> networkCodec, boolean mandatory) { return this; }
        public DataMapType<R, T> build() { return type; }
    }
}
