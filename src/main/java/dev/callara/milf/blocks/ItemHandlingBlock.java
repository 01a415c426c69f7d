package dev.callara.milf.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A block whose block entity is an ItemHandlerBlockEntity: using a stack its handler takes puts
 * one item in, and using an empty main hand takes the last filled slot back out.
 */
public interface ItemHandlingBlock {
    /**
     * The arguments of one useItemOn call, handed to the sound hooks.
     */
    record UseItemOnContext(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
    }

    default SoundEvent getInsertSound(boolean failed, UseItemOnContext context) {
        return failed ? SoundEvents.STONE_HIT : SoundEvents.STONE_PLACE;
    }

    default SoundEvent getExtractSound(UseItemOnContext context) {
        return SoundEvents.ITEM_PICKUP;
    }

    /**
     * The shared use logic: the server moves the items, the client only answers whether the use
     * is handled.
     */
    static ItemInteractionResult useItemOn(ItemHandlingBlock block, UseItemOnContext context) {
        if (!(context.level().getBlockEntity(context.pos()) instanceof ItemHandlerBlockEntity blockEntity)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        AbstractBEItemHandler itemHandler = blockEntity.getItemHandler();
        ItemStack stack = context.stack();
        Level level = context.level();

        if (stack.isEmpty()) {
            int slot = itemHandler.getSlots() - 1;
            while (slot >= 0 && itemHandler.getStackInSlot(slot).isEmpty()) {
                slot--;
            }
            if (!blockEntity.canExtract() || slot < 0 || context.hand() != InteractionHand.MAIN_HAND) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide()) {
                ItemStack extracted = itemHandler.extractItem(slot, itemHandler.getStackInSlot(slot).getCount(), false);
                context.player().setItemInHand(context.hand(), extracted);
                level.playSound(null, context.pos(), block.getExtractSound(context), SoundSource.BLOCKS);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        }

        if (!itemHandler.testInput(stack)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (level.isClientSide()) {
            return ItemInteractionResult.SUCCESS;
        }
        for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
            if (itemHandler.insertItem(slot, stack.copyWithCount(1), true).isEmpty()) {
                itemHandler.insertItem(slot, stack.copyWithCount(1), false);
                stack.consume(1, context.player());
                level.playSound(null, context.pos(), block.getInsertSound(false, context), SoundSource.BLOCKS);
                return ItemInteractionResult.CONSUME;
            }
        }
        level.playSound(null, context.pos(), block.getInsertSound(true, context), SoundSource.BLOCKS);
        // A refused insert still ends the click, so the held item is not used (or placed) on the block instead.
        return ItemInteractionResult.CONSUME;
    }

    /**
     * Drops the block entity's content when the block is replaced by another block.
     */
    static void dropContentOnRemove(BlockState state, Level level, BlockPos pos, BlockState newState) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ItemHandlerBlockEntity blockEntity && blockEntity.shouldDropContent()) {
            blockEntity.dropContent(blockEntity.getOutputPos(), level);
        }
    }
}
