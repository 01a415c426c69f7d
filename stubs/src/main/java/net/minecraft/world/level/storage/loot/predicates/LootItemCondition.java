// Stand-in for Minecraft's LootItemCondition: a condition of a loot pool, built as JSON.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public interface LootItemCondition {
    interface Builder {
        JsonObject toJson();
    }
}
