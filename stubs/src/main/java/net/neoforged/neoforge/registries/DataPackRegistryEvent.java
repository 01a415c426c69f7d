// Stand-in for NeoForge's DataPackRegistryEvent: lets mods declare registries whose entries come from data packs.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class DataPackRegistryEvent extends Event implements IModBusEvent {
    public static class NewRegistry extends DataPackRegistryEvent {
        public record Entry<T>(ResourceKey<Registry<T>> key, Codec<T> codec) {}

        public final List<Entry<?>> entries = new ArrayList<>();

        public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Codec<T> codec) { entries.add(new Entry<>(key, codec)); }
        /**
         * The network codec is ignored here, while NeoForge uses it to sync the registry's entries
         * to clients.
         */
        public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Codec<T> codec, Codec<T> networkCodec) { dataPackRegistry(key, codec); }
    }
}
