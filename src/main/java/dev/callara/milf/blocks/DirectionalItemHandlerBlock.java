/*
 * Joins the facing block with the shared item logic of ItemHandlingBlock: clicks go through
 * ItemHandlingBlock.useItemOn, and removal drops the stored items first.
 */
package dev.callara.milf.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * An item handling block with a horizontal facing.
 */
public abstract class DirectionalItemHandlerBlock extends BaseDirectionalEntityBlock implements ItemHandlingBlock {
    public DirectionalItemHandlerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The arguments are packed into one record so the sound hooks a subclass overrides get the
        // whole click.
        return ItemHandlingBlock.useItemOn(this, new UseItemOnContext(stack, state, level, pos, player, hand, hitResult));
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Must run before super.onRemove, which removes the block entity when the block changes;
        // after that there would be no content left to find and drop.
        ItemHandlingBlock.dropContentOnRemove(state, level, pos, newState);
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
