// Stand-in for Minecraft's LootPool: its builder (rolls, entries, conditions, functions), written as JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootPool {
    public static Builder lootPool() { return new Builder(); }

    public static class Builder {
        private final JsonObject json = new JsonObject();
        private final JsonArray entries = new JsonArray();
        private final JsonArray conditions = new JsonArray();
        private final JsonArray functions = new JsonArray();

        public Builder setRolls(ConstantValue rolls) {
            json.addProperty("rolls", rolls.value());
            return this;
        }

        public Builder setBonusRolls(ConstantValue rolls) {
            json.addProperty("bonus_rolls", rolls.value());
            return this;
        }

        public Builder add(LootItem.Builder entry) {
            entries.add(entry.toJson());
            return this;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.toJson());
            return this;
        }

        public Builder apply(CopyComponentsFunction.Builder function) {
            functions.add(function.toJson());
            return this;
        }

        /**
         * Unlike Minecraft, whose pool builder yields a LootPool through build(), this stub writes
         * the pool straight to JSON, and "entries" is written even when no entry was added.
         */
        JsonObject toJson() {
            JsonObject pool = json.deepCopy();
            pool.add("entries", entries);
            if (!conditions.isEmpty()) pool.add("conditions", conditions);
            if (!functions.isEmpty()) pool.add("functions", functions);
            return pool;
        }
    }
}
