// Stand-in for Minecraft's LootTable: its builder, written as loot-table JSON (type and pools).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTable {
    public static Builder lootTable() { return new Builder(); }

    public static class Builder {
        private final JsonArray pools = new JsonArray();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.toJson());
            return this;
        }

        /**
         * The param set is passed here instead of through the builder's setParamSet, and the table
         * is written as JSON rather than built.
         */
        public JsonObject toJson(LootContextParamSet paramSet) {
            JsonObject json = new JsonObject();
            json.addProperty("type", paramSet.name().toString());
            if (!pools.isEmpty()) json.add("pools", pools);
            return json;
        }
    }
}
