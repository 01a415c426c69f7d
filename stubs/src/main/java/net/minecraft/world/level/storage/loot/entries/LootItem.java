// Stand-in for Minecraft's LootItem: a loot entry dropping one item.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

public class LootItem {
    public static Builder lootTableItem(ItemLike item) { return new Builder(item); }

    public static class Builder {
        private final ItemLike item;

        Builder(ItemLike item) { this.item = item; }

        /**
         * Unlike Minecraft's entry builder, no weight, quality, condition or function can be set
         * here.
         */
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:item");
            json.addProperty("name", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
            return json;
        }
    }
}
