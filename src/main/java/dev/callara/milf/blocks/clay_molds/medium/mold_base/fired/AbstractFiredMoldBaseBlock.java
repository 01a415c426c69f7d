/*
 * Use handler for fired medium molds. It tries three things in a fixed order and stops at the
 * first that succeeds: pouring fluid from the held item, breaking out a finished cast, and then
 * the parent's item handling.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired;

import dev.callara.milf.blocks.clay_molds.medium.mold_base.AbstractMoldBaseBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Fired medium mold: fluid is poured in first, a finished cast is broken out next, and only then
 * does the item handling use apply.
 */
public abstract class AbstractFiredMoldBaseBlock extends AbstractMoldBaseBlock {
    public AbstractFiredMoldBaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Pouring goes first, so when a pour succeeds the held container never reaches the
        // parent's item handling.
        if (interactWithFluidHandler(stack, state, level, pos, player, hand, hitResult))
            return ItemInteractionResult.SUCCESS;

        // Reached only when nothing was poured. It succeeds once there is a finished cast to take.
        if (tryExtract(stack, state, level, pos, player, hand, hitResult))
            return ItemInteractionResult.SUCCESS;

        // Anything else falls back to the parent block's handling.
        return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
    }
}
