/*
 * Data-generation provider that defines the block loot tables for every block in
 * MILFBlocks.BLOCKS. generate registers one table per block, mostly plain self drops, while fired
 * molds, the crucible and the bloomery base get custom builders that copy block-entity data
 * components onto the dropped item or add conditional extra pools. getKnownBlocks tells the base
 * class which blocks must have a table, so a block added to the registry without an entry in
 * generate makes generation fail.
 */
package dev.callara.milf.datagen.data.loottables;

import dev.callara.milf.blocks.bloomery.AbstractBloomeryBaseBlock;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlock;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFDataComponents;

import java.util.Set;

import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class MILFBlockLootSubProvider extends BlockLootSubProvider {

    /**
     * The empty explosion-resistant set makes applyExplosionCondition add a survives-explosion
     * check to every pool passed through it.
     */
    public MILFBlockLootSubProvider(HolderLookup.Provider lookupProvider) {
        super(Set.of(), FeatureFlags.DEFAULT_FLAGS, lookupProvider);
    }

    @Override
    protected void generate() {
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_BASE.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_INGOT.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_ROD.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_FULL.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_HOE.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_AXE.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_SHOVEL.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_SWORD.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_PICKAXE.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_MOLD_HAMMER.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_PLATE.get());
        dropSelf(MILFBlocks.UNFIRED_CLAY_CRUCIBLE.get());
        dropSelf(MILFBlocks.UNFIRED_SMALL_POT.get());
        dropSelf(MILFBlocks.UNFIRED_BIG_POT.get());
        // Fired tool molds keep their fluid, cast result and single stack when broken, so a partly
        // filled mold drops with its contents.
        dropMold(MILFBlocks.CLAY_MOLD_HOE.get());
        dropMold(MILFBlocks.CLAY_MOLD_AXE.get());
        dropMold(MILFBlocks.CLAY_MOLD_SHOVEL.get());
        dropMold(MILFBlocks.CLAY_MOLD_SWORD.get());
        dropMold(MILFBlocks.CLAY_MOLD_PICKAXE.get());
        dropMold(MILFBlocks.CLAY_MOLD_HAMMER.get());
        // The fired base mold drops plainly, with no components copied.
        dropSelf(MILFBlocks.CLAY_MOLD_BASE.get());
        // Rod and ingot molds copy the FLUIDS and STACKS components instead of FLUID and
        // CAST_RESULT.
        dropMultislotMold(MILFBlocks.CLAY_MOLD_ROD.get());
        dropMultislotMold(MILFBlocks.CLAY_MOLD_INGOT.get());
        dropMold(MILFBlocks.CLAY_MOLD_ANVIL_FULL.get());
        dropSelf(MILFBlocks.CLAY_PLATE.get());
        add(MILFBlocks.CLAY_CRUCIBLE.get(), crucibleDrop(MILFBlocks.CLAY_CRUCIBLE.get()));
        dropSelf(MILFBlocks.ROASTING_CONTRAPTION.get());
        dropSelf(MILFBlocks.POT_BELLOWS.get());
        dropSelf(MILFBlocks.KILN.get());
        dropSelf(MILFBlocks.BRONZE_ANVIL.get());
        dropSelf(MILFBlocks.STONE_BASIN.get());
        dropSelf(MILFBlocks.POTTERY_CLAY.get());
        dropSelf(MILFBlocks.FIRE_CLAY.get());
        dropSelf(MILFBlocks.UNFIRED_KILN.get());
        dropSelf(MILFBlocks.UNFIRED_BLOOMERY_BASE.get());
        dropSelf(MILFBlocks.STONE_POLE.get());
        dropSelf(MILFBlocks.EVERBURNING_ROOTS_HEART.get());
        dropSelf(MILFBlocks.EVERBURNING_ROOTS.get());
        dropSelf(MILFBlocks.EVERBURNING_ROOTS_VEINS.get());
        dropSelf(MILFBlocks.EVERBURNING_ROOTS_VINE_BLOCK.get());
        dropSelf(MILFBlocks.EVERBURNING_ROOTS_VINE.get());
        dropSelf(MILFBlocks.STONE_ANVIL.get());
        dropSelf(MILFBlocks.CALLARA_PLUSH.get());
        dropSelf(MILFBlocks.KISUNY_PLUSH.get());
        dropSelf(MILFBlocks.BRAZEN_BULL.get());
        dropSelf(MILFBlocks.REDACTED_BLOCK.get());

        // Breaking the fire pit yields dirt rather than the block itself.
        dropOther(MILFBlocks.FIRE_PIT.get(), Blocks.DIRT);
        bloomeryDrop(MILFBlocks.BLOOMERY_BASE.get());
        // Blocks without drops
        add(MILFBlocks.BURNING_COAL.get(), noDrop());
        add(MILFBlocks.FIRE_PIT_PLATE.get(), noDrop());
        add(MILFBlocks.CHISELED_BLOCK.get(),noDrop());
        add(MILFBlocks.MOLDED_BLOCK.get(),noDrop());
    }

    /**
     * Registers moldDrop's table for the block; dropMultislotMold does the same with
     * multislotMoldDrop.
     */
    private void dropMold(Block block) {
        add(block, moldDrop(block));
    }

    private void dropMultislotMold(Block block) {
        add(block, multislotMoldDrop(block));
    }

    /**
     * One roll of the block itself, with FLUIDS, STACKS and SINGLE_STACK copied from its block
     * entity; the copy function sits on the pool, so it acts on whatever the pool produces.
     */
    private LootTable.Builder multislotMoldDrop(Block block) {
        return LootTable.lootTable()
                .withPool(applyExplosionCondition(block, LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(block))
                ).apply(CopyComponentsFunction.copyComponents(CopyComponentsFunction.Source.BLOCK_ENTITY).include(MILFDataComponents.FLUIDS.get()).include(MILFDataComponents.STACKS.get()).include(MILFDataComponents.SINGLE_STACK.get())));
    }


    /**
     * Same shape as multislotMoldDrop, but copies the singular FLUID and CAST_RESULT instead of
     * FLUIDS and STACKS.
     */
    private LootTable.Builder moldDrop(Block block) {
        return LootTable.lootTable()
                .withPool(applyExplosionCondition(block, LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(block))
                ).apply(CopyComponentsFunction.copyComponents(CopyComponentsFunction.Source.BLOCK_ENTITY).include(MILFDataComponents.FLUID.get()).include(MILFDataComponents.CAST_RESULT.get()).include(MILFDataComponents.SINGLE_STACK.get())));
    }

    /**
     * Two pools: the first drops the crucible with its FLUID component, and the second adds a clay
     * plate only when the broken state has SEALED true. E.g. breaking a sealed crucible yields the
     * crucible plus a plate, while an unsealed one yields the crucible alone.
     */
    private LootTable.Builder crucibleDrop(Block block) {
        return LootTable.lootTable()
                .withPool(applyExplosionCondition(block, LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(block))
                ).apply(CopyComponentsFunction.copyComponents(CopyComponentsFunction.Source.BLOCK_ENTITY).include(MILFDataComponents.FLUID.get())))
                .withPool(LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .setBonusRolls(ConstantValue.exactly(0))
                        .add(LootItem.lootTableItem(MILFBlocks.CLAY_PLATE.get()))
                        .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(MILFBlocks.CLAY_CRUCIBLE.get()).setProperties(StatePropertiesPredicate.Builder.properties().hasProperty(ClayCrucibleBlock.SEALED, true))));
    }

    private void dropMultiple(Block block, ItemLike... dropItems) {
        LootTable.Builder builder = createSingleItemTable(block);
        for (var itemLike : dropItems) {
            builder.withPool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .setBonusRolls(ConstantValue.exactly(0))
                    .add(LootItem.lootTableItem(itemLike))
                    );
        }
        add(block, builder);
    }

    /**
     * createSingleItemTable supplies the block itself; the extra pool adds one dirt only when
     * FIRE_PIT_PART is false, e.g. a state with FIRE_PIT_PART true drops only the bloomery base.
     */
    private void bloomeryDrop(Block block) {
        LootTable.Builder builder = createSingleItemTable(block);
        builder.withPool(LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1))
                .setBonusRolls(ConstantValue.exactly(0))
                .add(LootItem.lootTableItem(Blocks.DIRT))
                .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(MILFBlocks.BLOOMERY_BASE.get()).setProperties(StatePropertiesPredicate.Builder.properties().hasProperty(AbstractBloomeryBaseBlock.FIRE_PIT_PART, false))));
        add(block, builder);
    }

    /**
     * Every registered entry counts, so the base class requires a table for each block that
     * declares one and rejects tables made for blocks outside this list.
     */
    @Override
    protected Iterable<Block> getKnownBlocks() {
        return MILFBlocks.BLOCKS.getEntries().stream().map(entry -> entry.value()).toList();
    }
}
