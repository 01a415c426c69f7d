// Stand-in for Minecraft's CopyComponentsFunction: copies the named data components from a source onto the dropped item.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

public class CopyComponentsFunction {
    public static Builder copyComponents(Source source) { return new Builder(source); }

    public enum Source { BLOCK_ENTITY }

    public static class Builder {
        private final Source source;
        private final JsonArray include = new JsonArray();

        Builder(Source source) { this.source = source; }

        public Builder include(DataComponentType<?> type) {
            include.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
            return this;
        }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("function", "minecraft:copy_components");
            json.addProperty("source", source.name().toLowerCase());
            // The include list is written even when empty, and no exclude list can be set, unlike
            // Minecraft's builder.
            json.add("include", include);
            return json;
        }
    }
}
