package dev.callara.milf.blocks.bloomery;

import dev.callara.milf.blocks.ItemHandlerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Base of the unfired and fired bloomery: FIRE_PIT_PART tells whether it was built on a fire pit.
 */
public abstract class AbstractBloomeryBaseBlock extends ItemHandlerBlock {
    public static final BooleanProperty FIRE_PIT_PART = BooleanProperty.create("fire_pit_part");

    public AbstractBloomeryBaseBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FIRE_PIT_PART);
    }
}
