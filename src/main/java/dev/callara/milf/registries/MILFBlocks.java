/*
 * Registers each block of the mod with a name, a constructor and a properties set, and keeps the
 * returned holder, which later code such as MILFBlockEntities resolves with get. Entries made with
 * registerSimpleBlock become plain blocks with no behavior beyond their properties, while
 * registerBlock entries use the given class, and several names reuse one class. Shared clay
 * properties come from a helper that builds a new set for each entry. No entry sets a strength, so
 * hardness and blast resistance stay at the Properties defaults unless a block class changes them.
 * The register must be attached to the mod event bus through register before any holder is read.
 */
package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.PlushBlock;
import dev.callara.milf.blocks.anvils.bronze_anvil.BronzeAnvilBlock;
import dev.callara.milf.blocks.anvils.stone_anvil.StoneAnvilBlock;
import dev.callara.milf.blocks.basin.StoneBasinBlock;
import dev.callara.milf.blocks.bloomery.fired.BloomeryBaseBlock;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlock;
import dev.callara.milf.blocks.kiln.fired.KilnBlock;
import dev.callara.milf.blocks.pot_bellows.PotBellowsBlock;
import dev.callara.milf.blocks.bloomery.unfired.UnfiredBloomeryBaseBlock;
import dev.callara.milf.blocks.brazen_bull.BrazenBullBlock;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.unfired.UnfiredAnvilMoldBlock;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.unfired.UnfiredAnvilMoldHalfBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired.UnfiredMoldBaseBlock;
import dev.callara.milf.blocks.clay_molds.small.fire_pit.FirePitPlateBlock;
import dev.callara.milf.blocks.clay_molds.small.fired.ClayPlateBlock;
import dev.callara.milf.blocks.clay_molds.small.unfired.UnfiredClayPlateBlock;
import dev.callara.milf.blocks.fire_pit.FirePitBlock;
import dev.callara.milf.blocks.kiln.unfired.UnfiredKilnBlock;
import dev.callara.milf.blocks.roasting_contraption.RoastingContraptionBlock;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.fired.AnvilMoldBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.base.MoldBaseBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.ingot.IngotMoldBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.rod.RodMoldBlock;
import dev.callara.milf.blocks.clay_molds.small.fired.ClayMoldBlock;
import dev.callara.milf.blocks.everburning.EverburningRootsBlock;
import dev.callara.milf.blocks.everburning.EverburningRootsVineMultifaceBlock;
import dev.callara.milf.blocks.shapeable_blocks.chisel.ChiseledBlock;
import dev.callara.milf.blocks.shapeable_blocks.clay.MoldedBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every block of the mod, queued in one deferred register that fills when the block registry
 * event fires.
 */
public class MILFBlocks {
    /**
     * Names given below become registry paths under the mod id; each must be unique within this
     * register and lowercase, since resource location paths reject uppercase letters.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MILostFavor.MOD_ID);

    /**
     * noOcclusion stops the block from hiding neighbouring faces, which lets models smaller than a
     * full cube render without see-through gaps; the machine and mold entries here all use it.
     */
    public static final DeferredBlock<KilnBlock> KILN = BLOCKS.registerBlock("kiln", KilnBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<BloomeryBaseBlock> BLOOMERY_BASE = BLOCKS.registerBlock("bloomery_base", BloomeryBaseBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<ClayCrucibleBlock> CLAY_CRUCIBLE = BLOCKS.registerBlock("clay_crucible", ClayCrucibleBlock::new, clay());
    public static final DeferredBlock<PotBellowsBlock> POT_BELLOWS = BLOCKS.registerBlock("pot_bellows", PotBellowsBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<StoneBasinBlock> STONE_BASIN = BLOCKS.registerBlock("stone_basin", StoneBasinBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    /**
     * The stone anvil and the roasting contraption are the only entries that set a sound directly
     * rather than through clay().
     */
    public static final DeferredBlock<StoneAnvilBlock> STONE_ANVIL = BLOCKS.registerBlock("stone_anvil", StoneAnvilBlock::new, BlockBehaviour.Properties.of().sound(SoundType.STONE).noOcclusion());
    public static final DeferredBlock<BronzeAnvilBlock> BRONZE_ANVIL = BLOCKS.registerBlock("bronze_anvil", BronzeAnvilBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    /**
     * These six unfired tool molds are plain blocks with no block entity, unlike the unfired mold
     * bases and anvil halves further down.
     */
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_AXE = BLOCKS.registerSimpleBlock("unfired_clay_mold_axe", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_HAMMER = BLOCKS.registerSimpleBlock("unfired_clay_mold_hammer", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_PICKAXE = BLOCKS.registerSimpleBlock("unfired_clay_mold_pickaxe", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_HOE = BLOCKS.registerSimpleBlock("unfired_clay_mold_hoe", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_SWORD = BLOCKS.registerSimpleBlock("unfired_clay_mold_sword", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_SHOVEL = BLOCKS.registerSimpleBlock("unfired_clay_mold_shovel", clay());
    /**
     * Light is read from the LIT property of each state, so FirePitBlock must declare LIT in its
     * state definition or getValue throws; a lit pit gives 15 and an unlit one 0.
     */
    public static final DeferredBlock<FirePitBlock> FIRE_PIT = BLOCKS.registerBlock("fire_pit", FirePitBlock::new, BlockBehaviour.Properties.of().noOcclusion().lightLevel(state -> state.getValue(BlockStateProperties.LIT) ? 15 : 0));
    public static final DeferredBlock<RoastingContraptionBlock> ROASTING_CONTRAPTION = BLOCKS.registerBlock("roasting_contraption", RoastingContraptionBlock::new, BlockBehaviour.Properties.of().sound(SoundType.WOOD).noOcclusion());
    public static final DeferredBlock<BrazenBullBlock> BRAZEN_BULL = BLOCKS.registerBlock("brazen_bull", BrazenBullBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<PlushBlock> KISUNY_PLUSH = BLOCKS.registerBlock("kisuny_plush", PlushBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<PlushBlock> CALLARA_PLUSH = BLOCKS.registerBlock("callara_plush", PlushBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    /**
     * Base, ingot and rod share UnfiredMoldBaseBlock and differ only by name here; these three
     * plus the anvil half are the valid blocks for the unfired_mold_base entity type.
     */
    public static final DeferredBlock<UnfiredMoldBaseBlock> UNFIRED_CLAY_MOLD_BASE = BLOCKS.registerBlock("unfired_clay_mold_base", UnfiredMoldBaseBlock::new, clay());
    public static final DeferredBlock<UnfiredMoldBaseBlock> UNFIRED_CLAY_MOLD_INGOT = BLOCKS.registerBlock("unfired_clay_mold_ingot", UnfiredMoldBaseBlock::new, clay());
    public static final DeferredBlock<UnfiredMoldBaseBlock> UNFIRED_CLAY_MOLD_ROD = BLOCKS.registerBlock("unfired_clay_mold_rod", UnfiredMoldBaseBlock::new, clay());
    public static final DeferredBlock<UnfiredAnvilMoldHalfBlock> UNFIRED_CLAY_MOLD_ANVIL_HALF = BLOCKS.registerBlock("unfired_clay_mold_anvil_half", UnfiredAnvilMoldHalfBlock::new, clay());
    /**
     * The full unfired anvil mold, the unfired bloomery base and the unfired kiln are the blocks
     * whose own newBlockEntity the shared unfired_block entity type calls, so each class must
     * return an UnfiredBlockEntity.
     */
    public static final DeferredBlock<UnfiredAnvilMoldBlock> UNFIRED_CLAY_MOLD_ANVIL_FULL = BLOCKS.registerBlock("unfired_clay_mold_anvil_full", UnfiredAnvilMoldBlock::new, clay());
    public static final DeferredBlock<UnfiredClayPlateBlock> UNFIRED_CLAY_PLATE = BLOCKS.registerBlock("unfired_clay_plate", UnfiredClayPlateBlock::new, clay());
    /**
     * The fired clay plate has no block entity type registered for it, unlike the unfired and fire
     * pit plates.
     */
    public static final DeferredBlock<ClayPlateBlock> CLAY_PLATE = BLOCKS.registerBlock("clay_plate", ClayPlateBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<FirePitPlateBlock> FIRE_PIT_PLATE = BLOCKS.registerBlock("fire_pit_plate", FirePitPlateBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<UnfiredBloomeryBaseBlock> UNFIRED_BLOOMERY_BASE = BLOCKS.registerBlock("unfired_bloomery_base", UnfiredBloomeryBaseBlock::new, clay());
    public static final DeferredBlock<UnfiredKilnBlock> UNFIRED_KILN = BLOCKS.registerBlock("unfired_kiln", UnfiredKilnBlock::new, clay());
    /**
     * All six tool molds share ClayMoldBlock and the single clay_mold entity type.
     */
    public static final DeferredBlock<ClayMoldBlock> CLAY_MOLD_AXE = BLOCKS.registerBlock("clay_mold_axe", ClayMoldBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<ClayMoldBlock> CLAY_MOLD_HAMMER = BLOCKS.registerBlock("clay_mold_hammer", ClayMoldBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<ClayMoldBlock> CLAY_MOLD_PICKAXE = BLOCKS.registerBlock("clay_mold_pickaxe", ClayMoldBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<ClayMoldBlock> CLAY_MOLD_HOE = BLOCKS.registerBlock("clay_mold_hoe", ClayMoldBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<ClayMoldBlock> CLAY_MOLD_SWORD = BLOCKS.registerBlock("clay_mold_sword", ClayMoldBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<ClayMoldBlock> CLAY_MOLD_SHOVEL = BLOCKS.registerBlock("clay_mold_shovel", ClayMoldBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<MoldBaseBlock> CLAY_MOLD_BASE = BLOCKS.registerBlock("clay_mold_base", MoldBaseBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<IngotMoldBlock> CLAY_MOLD_INGOT = BLOCKS.registerBlock("clay_mold_ingot", IngotMoldBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<RodMoldBlock> CLAY_MOLD_ROD = BLOCKS.registerBlock("clay_mold_rod", RodMoldBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<AnvilMoldBlock> CLAY_MOLD_ANVIL_FULL = BLOCKS.registerBlock("clay_mold_anvil_full", AnvilMoldBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    /**
     * The unfired crucible is a plain block, while the fired CLAY_CRUCIBLE above has its own class
     * and block entity.
     */
    public static final DeferredBlock<Block> UNFIRED_CLAY_CRUCIBLE = BLOCKS.registerSimpleBlock("unfired_clay_crucible", clay());
    public static final DeferredBlock<Block> UNFIRED_SMALL_POT = BLOCKS.registerSimpleBlock("unfired_small_pot", clay());
    public static final DeferredBlock<Block> UNFIRED_BIG_POT = BLOCKS.registerSimpleBlock("unfired_big_pot", clay());
    /**
     * Default properties without noOcclusion leave this plain block a full, occluding cube.
     */
    public static final DeferredBlock<Block> REDACTED_BLOCK = BLOCKS.registerSimpleBlock("redacted_block", BlockBehaviour.Properties.of());
    public static final DeferredBlock<Block> STONE_POLE = BLOCKS.registerSimpleBlock("stone_pole", BlockBehaviour.Properties.of().noOcclusion());
    /**
     * The light function ignores the state, so this block always emits level 15.
     */
    public static final DeferredBlock<Block> BURNING_COAL = BLOCKS.registerSimpleBlock("burning_coal", BlockBehaviour.Properties.of().lightLevel(state -> 15));
    public static final DeferredBlock<Block> POTTERY_CLAY = BLOCKS.registerSimpleBlock("pottery_clay", clay());
    public static final DeferredBlock<Block> FIRE_CLAY = BLOCKS.registerSimpleBlock("fire_clay", clay());
    /**
     * The molded block uses clay sounds, while the chiseled block below takes default properties
     * with only noOcclusion added.
     */
    public static final DeferredBlock<MoldedBlock> MOLDED_BLOCK = BLOCKS.registerBlock("molded_block", MoldedBlock::new, clay());
    public static final DeferredBlock<ChiseledBlock> CHISELED_BLOCK = BLOCKS.registerBlock("chiseled_block", ChiseledBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    /**
     * Veins emit a constant 7 and the heart a constant 15, whatever their state.
     */
    public static final DeferredBlock<Block> EVERBURNING_ROOTS_VEINS = BLOCKS.registerSimpleBlock("everburning_roots_veins", BlockBehaviour.Properties.of().lightLevel(state -> 7));
    public static final DeferredBlock<Block> EVERBURNING_ROOTS_HEART = BLOCKS.registerSimpleBlock("everburning_roots_heart", BlockBehaviour.Properties.of().lightLevel(state -> 15));
    public static final DeferredBlock<EverburningRootsBlock> EVERBURNING_ROOTS = BLOCKS.registerBlock("everburning_roots", EverburningRootsBlock::new, BlockBehaviour.Properties.of());
    /**
     * Reuses EverburningRootsBlock under a second name, adding only noOcclusion over the plain
     * roots.
     */
    public static final DeferredBlock<EverburningRootsBlock> EVERBURNING_ROOTS_VINE_BLOCK = BLOCKS.registerBlock("everburning_roots_vine_block", EverburningRootsBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    /**
     * noCollission, the API's own spelling, lets entities pass through, and replaceable lets
     * another block be placed into its space.
     */
    public static final DeferredBlock<EverburningRootsVineMultifaceBlock> EVERBURNING_ROOTS_VINE = BLOCKS.registerBlock("everburning_roots_vine", EverburningRootsVineMultifaceBlock::new, BlockBehaviour.Properties.of().noCollission().replaceable().noOcclusion());

    /**
     * Returns a fresh Properties on every call, so chained changes made for one entry cannot leak
     * into another; it combines a mud sound with no occlusion.
     */
    private static BlockBehaviour.Properties clay() {
        return BlockBehaviour.Properties.of().sound(SoundType.MUD).noOcclusion();
    }

    /**
     * Attaches the register to the given bus so the blocks are created during registration; call
     * it before anything reads the holders above, including the block entity suppliers.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
