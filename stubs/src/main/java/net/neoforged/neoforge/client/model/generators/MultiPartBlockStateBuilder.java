// Stand-in for NeoForge's MultiPartBlockStateBuilder: a block state file of "multipart" parts, each shown when its conditions hold.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.world.level.block.state.properties.Property;

public class MultiPartBlockStateBuilder implements BlockStateProvider.IGeneratedBlockState {
    private final JsonArray parts = new JsonArray();

    public ConfiguredModel.Builder<PartBuilder> part() { return new ConfiguredModel.Builder<>(PartBuilder::new); }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.add("multipart", parts);
        return json;
    }

    public class PartBuilder {
        private final JsonObject part = new JsonObject();
        private final JsonObject when = new JsonObject();

        PartBuilder(ConfiguredModel[] models) { part.add("apply", VariantBlockStateBuilder.models(models)); }

        /**
         * No checks here, unlike NeoForge, which rejects an empty value list or a property this
         * part already uses.
         */
        @SafeVarargs
        public final <T extends Comparable<T>> PartBuilder condition(Property<T> property, T... values) {
            when.addProperty(property.getName(), Arrays.stream(values).map(property::getName).collect(Collectors.joining("|")));
            return this;
        }

        public MultiPartBlockStateBuilder end() {
            if (!when.isEmpty()) part.add("when", when);
            parts.add(part);
            return MultiPartBlockStateBuilder.this;
        }
    }
}
