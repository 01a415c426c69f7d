/*
 * Builds every block entity type of the mod through one deferred register tied to the block entity
 * type registry under the mod's id. Each entry's supplier pairs a constructor with its valid
 * blocks and resolves those blocks through MILFBlocks holders, so the suppliers run only after
 * register has attached this register to the mod event bus and the blocks exist. Some types serve
 * one block, while others are shared by several blocks built with one constructor. The shared
 * unfired type instead asks the block's own newBlockEntity and casts the result, so each block
 * listed for it must implement EntityBlock and return an UnfiredBlockEntity, or creation throws.
 */
package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.UnfiredBlockEntity;
import dev.callara.milf.blocks.anvils.bronze_anvil.BronzeAnvilBlockEntity;
import dev.callara.milf.blocks.anvils.stone_anvil.StoneAnvilBlockEntity;
import dev.callara.milf.blocks.basin.StoneBasinBlockEntity;
import dev.callara.milf.blocks.bloomery.fired.BloomeryBaseBlockEntity;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlockEntity;
import dev.callara.milf.blocks.kiln.fired.KilnBlockEntity;
import dev.callara.milf.blocks.pot_bellows.PotBellowsBlockEntity;
import dev.callara.milf.blocks.brazen_bull.BrazenBullBlockEntity;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired.UnfiredMoldBaseBlockEntity;
import dev.callara.milf.blocks.clay_molds.small.fire_pit.FirePitPlateBlockEntity;
import dev.callara.milf.blocks.clay_molds.small.unfired.UnfiredClayPlateBlockEntity;
import dev.callara.milf.blocks.fire_pit.FirePitBlockEntity;
import dev.callara.milf.blocks.roasting_contraption.RoastingContraptionBlockEntity;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.fired.AnvilMoldBlockEntity;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.base.MoldBaseBlockEntity;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.ingot.IngotMoldBlockEntity;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.rod.RodMoldBlockEntity;
import dev.callara.milf.blocks.clay_molds.small.fired.ClayMoldBlockEntity;
import dev.callara.milf.blocks.shapeable_blocks.chisel.ChiseledBlockEntity;
import dev.callara.milf.blocks.shapeable_blocks.clay.MoldedBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every block entity type of the mod, each valid for the blocks that create it.
 */
public class MILFBlockEntities {
    /**
     * Entry names become paths under the mod id and are written into saved chunks as the block
     * entity id, so renaming one means existing saves no longer find that type.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MILostFavor.MOD_ID);

    /**
     * build(null) supplies no data-fixer type, and the single listed block is the only one on
     * which the game treats a kiln block entity as valid.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KilnBlockEntity>> KILN = BLOCK_ENTITY_TYPES.register("kiln",
            () -> BlockEntityType.Builder.of(KilnBlockEntity::new, MILFBlocks.KILN.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BloomeryBaseBlockEntity>> BLOOMERY_BASE = BLOCK_ENTITY_TYPES.register("bloomery_base",
            () -> BlockEntityType.Builder.of(BloomeryBaseBlockEntity::new, MILFBlocks.BLOOMERY_BASE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ClayCrucibleBlockEntity>> CLAY_CRUCIBLE = BLOCK_ENTITY_TYPES.register("clay_crucible",
            () -> BlockEntityType.Builder.of(ClayCrucibleBlockEntity::new, MILFBlocks.CLAY_CRUCIBLE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PotBellowsBlockEntity>> POT_BELLOWS = BLOCK_ENTITY_TYPES.register("pot_bellows",
            () -> BlockEntityType.Builder.of(PotBellowsBlockEntity::new, MILFBlocks.POT_BELLOWS.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StoneBasinBlockEntity>> STONE_BASIN = BLOCK_ENTITY_TYPES.register("stone_basin",
            () -> BlockEntityType.Builder.of(StoneBasinBlockEntity::new, MILFBlocks.STONE_BASIN.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StoneAnvilBlockEntity>> STONE_ANVIL = BLOCK_ENTITY_TYPES.register("stone_anvil",
            () -> BlockEntityType.Builder.of(StoneAnvilBlockEntity::new, MILFBlocks.STONE_ANVIL.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BronzeAnvilBlockEntity>> BRONZE_ANVIL = BLOCK_ENTITY_TYPES.register("bronze_anvil",
            () -> BlockEntityType.Builder.of(BronzeAnvilBlockEntity::new, MILFBlocks.BRONZE_ANVIL.get()).build(null));
    /**
     * The fire pit and the fire pit plate get separate types with different entity classes.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FirePitBlockEntity>> FIRE_PIT = BLOCK_ENTITY_TYPES.register("fire_pit",
            () -> BlockEntityType.Builder.of(FirePitBlockEntity::new, MILFBlocks.FIRE_PIT.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RoastingContraptionBlockEntity>> ROASTING_CONTRAPTION = BLOCK_ENTITY_TYPES.register("roasting_contraption",
            () -> BlockEntityType.Builder.of(RoastingContraptionBlockEntity::new, MILFBlocks.ROASTING_CONTRAPTION.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BrazenBullBlockEntity>> BRAZEN_BULL = BLOCK_ENTITY_TYPES.register("brazen_bull",
            () -> BlockEntityType.Builder.of(BrazenBullBlockEntity::new, MILFBlocks.BRAZEN_BULL.get()).build(null));
    /**
     * Four unfired mold blocks share this type and its constructor, so UnfiredMoldBaseBlockEntity
     * must handle the base, ingot, rod and anvil-half blocks alike.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UnfiredMoldBaseBlockEntity>> UNFIRED_MOLD_BASE = BLOCK_ENTITY_TYPES.register("unfired_mold_base",
            () -> BlockEntityType.Builder.of(UnfiredMoldBaseBlockEntity::new, MILFBlocks.UNFIRED_CLAY_MOLD_BASE.get(), MILFBlocks.UNFIRED_CLAY_MOLD_INGOT.get(),
                    MILFBlocks.UNFIRED_CLAY_MOLD_ROD.get(), MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF.get()).build(null));
    /**
     * The unfired plate and the fire pit plate each have a type here, but the fired clay plate
     * block is listed under none, so it has no block entity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UnfiredClayPlateBlockEntity>> UNFIRED_CLAY_PLATE = BLOCK_ENTITY_TYPES.register("unfired_clay_plate",
            () -> BlockEntityType.Builder.of(UnfiredClayPlateBlockEntity::new, MILFBlocks.UNFIRED_CLAY_PLATE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FirePitPlateBlockEntity>> FIRE_PIT_PLATE = BLOCK_ENTITY_TYPES.register("fire_pit_plate",
            () -> BlockEntityType.Builder.of(FirePitPlateBlockEntity::new, MILFBlocks.FIRE_PIT_PLATE.get()).build(null));
    // Shared by every UnfiredBlockEntity subclass; each block makes its own subclass.
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UnfiredBlockEntity>> UNFIRED_BLOCK = BLOCK_ENTITY_TYPES.register("unfired_block",
            () -> BlockEntityType.Builder.<UnfiredBlockEntity>of((pos, state) -> (UnfiredBlockEntity) ((EntityBlock) state.getBlock()).newBlockEntity(pos, state),
                    MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_FULL.get(), MILFBlocks.UNFIRED_BLOOMERY_BASE.get(), MILFBlocks.UNFIRED_KILN.get()).build(null));
    /**
     * The six tool molds share one type while keeping separate blocks, so telling them apart needs
     * the block state, not the type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ClayMoldBlockEntity>> CLAY_MOLD = BLOCK_ENTITY_TYPES.register("clay_mold",
            () -> BlockEntityType.Builder.of(ClayMoldBlockEntity::new, MILFBlocks.CLAY_MOLD_AXE.get(), MILFBlocks.CLAY_MOLD_HAMMER.get(), MILFBlocks.CLAY_MOLD_PICKAXE.get(),
                    MILFBlocks.CLAY_MOLD_HOE.get(), MILFBlocks.CLAY_MOLD_SWORD.get(), MILFBlocks.CLAY_MOLD_SHOVEL.get()).build(null));
    /**
     * Unlike their unfired forms, the fired base, ingot and rod blocks each get a separate type
     * with its own entity class.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MoldBaseBlockEntity>> CLAY_MOLD_BASE = BLOCK_ENTITY_TYPES.register("clay_mold_base",
            () -> BlockEntityType.Builder.of(MoldBaseBlockEntity::new, MILFBlocks.CLAY_MOLD_BASE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IngotMoldBlockEntity>> CLAY_MOLD_INGOT = BLOCK_ENTITY_TYPES.register("clay_mold_ingot",
            () -> BlockEntityType.Builder.of(IngotMoldBlockEntity::new, MILFBlocks.CLAY_MOLD_INGOT.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RodMoldBlockEntity>> CLAY_MOLD_ROD = BLOCK_ENTITY_TYPES.register("clay_mold_rod",
            () -> BlockEntityType.Builder.of(RodMoldBlockEntity::new, MILFBlocks.CLAY_MOLD_ROD.get()).build(null));
    /**
     * Only the full fired anvil mold gets an entity type; no fired half anvil block is listed
     * here.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AnvilMoldBlockEntity>> CLAY_MOLD_ANVIL_FULL = BLOCK_ENTITY_TYPES.register("clay_mold_anvil_full",
            () -> BlockEntityType.Builder.of(AnvilMoldBlockEntity::new, MILFBlocks.CLAY_MOLD_ANVIL_FULL.get()).build(null));
    /**
     * The molded and chiseled blocks each have their own type and entity class.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MoldedBlockEntity>> MOLDED_BLOCK = BLOCK_ENTITY_TYPES.register("molded_block",
            () -> BlockEntityType.Builder.of(MoldedBlockEntity::new, MILFBlocks.MOLDED_BLOCK.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ChiseledBlockEntity>> CHISELED_BLOCK = BLOCK_ENTITY_TYPES.register("chiseled_block",
            () -> BlockEntityType.Builder.of(ChiseledBlockEntity::new, MILFBlocks.CHISELED_BLOCK.get()).build(null));

    /**
     * Call once during mod construction with the mod event bus; until the register fires, calling
     * get on any holder above throws because it is not yet bound.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
