/*
 * Runs only during data generation, when NeoForge posts GatherDataEvent on the mod bus. Each
 * provider is added together with the event's client or server flag, so a run that leaves out a
 * side skips that side's providers. The loot and tag providers also get the registry lookup future
 * so they can resolve entries.
 */
package dev.callara.milf.datagen;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.datagen.data.loottables.MILFBlockLootSubProvider;
import dev.callara.milf.datagen.data.tags.MILFBlockTagsProvider;
import dev.callara.milf.datagen.data.tags.MILFItemTagsProvider;
import dev.callara.milf.datagen.models.MILFBlockStateProvider;
import dev.callara.milf.datagen.models.MILFItemModelProvider;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds the mod's data providers when a data run gathers them: block states with their models and
 * the item models for the client, block loot tables and the block and item tags for the server.
 */
@EventBusSubscriber(modid = MILostFavor.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class MILFDataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        generator.addProvider(event.includeClient(), new MILFBlockStateProvider(output, existingFileHelper));
        generator.addProvider(event.includeClient(), new MILFItemModelProvider(output, existingFileHelper));
        // The empty set means no loot table is required to exist. The single entry builds block
        // loot from MILFBlockLootSubProvider under the block loot context.
        generator.addProvider(event.includeServer(), new LootTableProvider(output, Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(MILFBlockLootSubProvider::new, LootContextParamSets.BLOCK)), lookupProvider));
        // addProvider returns the provider it was given. It is kept here because the item tags
        // provider takes its contentsGetter, so the block tags provider has to be created first.
        BlockTagsProvider blockTags = generator.addProvider(event.includeServer(), new MILFBlockTagsProvider(output, lookupProvider, existingFileHelper));
        generator.addProvider(event.includeServer(), new MILFItemTagsProvider(output, lookupProvider, blockTags.contentsGetter(), existingFileHelper));
    }
}
