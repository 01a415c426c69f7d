// Stand-in for Minecraft's BlockLootSubProvider: one loot table per known block (blocks/<path>), with the common table shapes.
package net.minecraft.data.loot;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    private final Set<Item> explosionResistant;
    private final Map<Block, LootTable.Builder> tables = new HashMap<>();

    /**
     * enabledFeatures and registries are ignored; Minecraft's version also skips known blocks that
     * the enabled feature flags leave out.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.explosionResistant = explosionResistant;
    }

    protected abstract void generate();

    protected abstract Iterable<Block> getKnownBlocks();

    @Override
    public void generate(BiConsumer<ResourceLocation, LootTable.Builder> output) {
        generate();
        // Each known block needs a table, filed under blocks/ plus its registry path; Minecraft's
        // version uses the block's own loot table id, skips blocks that have none, and throws for
        // tables added for other blocks, which this loop drops without a word.
        for (Block block : getKnownBlocks()) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            LootTable.Builder table = tables.get(block);
            if (table == null) throw new IllegalStateException("Missing loot table for " + id);
            output.accept(id.withPrefix("blocks/"), table);
        }
    }

    protected LootPool.Builder applyExplosionCondition(ItemLike item, LootPool.Builder pool) {
        if (explosionResistant.contains(item.asItem())) return pool;
        return pool.when(() -> {
            JsonObject condition = new JsonObject();
            condition.addProperty("condition", "minecraft:survives_explosion");
            return condition;
        });
    }

    protected LootTable.Builder createSingleItemTable(ItemLike item) {
        return LootTable.lootTable().withPool(applyExplosionCondition(item, LootPool.lootPool().setRolls(ConstantValue.exactly(1)).add(LootItem.lootTableItem(item))));
    }

    public static LootTable.Builder noDrop() { return LootTable.lootTable(); }

    public void dropSelf(Block block) { dropOther(block, block); }

    public void dropOther(Block block, ItemLike item) { add(block, createSingleItemTable(item)); }

    protected void add(Block block, LootTable.Builder table) { tables.put(block, table); }
}
