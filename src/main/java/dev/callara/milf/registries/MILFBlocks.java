package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.basin.StoneBasinBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every block of the mod, queued in one deferred register that fills when the block registry
 * event fires.
 */
public class MILFBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MILostFavor.MOD_ID);

    public static final DeferredBlock<StoneBasinBlock> STONE_BASIN = BLOCKS.registerBlock("stone_basin", StoneBasinBlock::new, BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_AXE = BLOCKS.registerSimpleBlock("unfired_clay_mold_axe", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_HAMMER = BLOCKS.registerSimpleBlock("unfired_clay_mold_hammer", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_PICKAXE = BLOCKS.registerSimpleBlock("unfired_clay_mold_pickaxe", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_HOE = BLOCKS.registerSimpleBlock("unfired_clay_mold_hoe", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_SWORD = BLOCKS.registerSimpleBlock("unfired_clay_mold_sword", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_MOLD_SHOVEL = BLOCKS.registerSimpleBlock("unfired_clay_mold_shovel", clay());
    public static final DeferredBlock<Block> UNFIRED_CLAY_CRUCIBLE = BLOCKS.registerSimpleBlock("unfired_clay_crucible", clay());
    public static final DeferredBlock<Block> UNFIRED_SMALL_POT = BLOCKS.registerSimpleBlock("unfired_small_pot", clay());
    public static final DeferredBlock<Block> UNFIRED_BIG_POT = BLOCKS.registerSimpleBlock("unfired_big_pot", clay());
    public static final DeferredBlock<Block> REDACTED_BLOCK = BLOCKS.registerSimpleBlock("redacted_block", BlockBehaviour.Properties.of());
    public static final DeferredBlock<Block> STONE_POLE = BLOCKS.registerSimpleBlock("stone_pole", BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredBlock<Block> BURNING_COAL = BLOCKS.registerSimpleBlock("burning_coal", BlockBehaviour.Properties.of().lightLevel(state -> 15));
    public static final DeferredBlock<Block> POTTERY_CLAY = BLOCKS.registerSimpleBlock("pottery_clay", clay());
    public static final DeferredBlock<Block> FIRE_CLAY = BLOCKS.registerSimpleBlock("fire_clay", clay());
    public static final DeferredBlock<Block> EVERBURNING_ROOTS_VEINS = BLOCKS.registerSimpleBlock("everburning_roots_veins", BlockBehaviour.Properties.of().lightLevel(state -> 7));
    public static final DeferredBlock<Block> EVERBURNING_ROOTS_HEART = BLOCKS.registerSimpleBlock("everburning_roots_heart", BlockBehaviour.Properties.of().lightLevel(state -> 15));

    private static BlockBehaviour.Properties clay() {
        return BlockBehaviour.Properties.of().sound(SoundType.MUD).noOcclusion();
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
