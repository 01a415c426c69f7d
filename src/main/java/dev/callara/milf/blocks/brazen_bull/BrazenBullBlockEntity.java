/*
 * Holds one slot for the brazen bull that takes a single KISUNY_PLUSH and mirrors whether it is
 * filled into the block's KISU_INSIDE state on the server. The slot's content is dropped when the
 * block breaks. While the slot is filled and the block entity below is a lit FirePitBlockEntity,
 * each server tick advances a counter, and a goat scream plays every 100 counted ticks.
 */
package dev.callara.milf.blocks.brazen_bull;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.ItemHandlerBlockEntity;
import dev.callara.milf.blocks.fire_pit.FirePitBlockEntity;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class BrazenBullBlockEntity extends ItemHandlerBlockEntity {

    // Set while the block is being broken so content changes no longer update the block state
    private boolean imDead = false;
    /**
     * Counts only ticks spent occupied over a lit pit and keeps its value when either condition
     * lapses, so counting resumes rather than restarts.
     */
    private int ticks = 0;

    public BrazenBullBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.BRAZEN_BULL.get(), pos, blockState);
    }

    @Override
    public void dropContent(BlockPos pos, Level level) {
        // Set before super.dropContent so that slot changes made while emptying skip the
        // KISU_INSIDE update.
        imDead = true;
        super.dropContent(pos, level);
    }

    /**
     * Capped at one item per slot by getSlotLimit; tick reads only slot 0.
     */
    private final AbstractBEItemHandler itemHandler = new AbstractBEItemHandler(1) {

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // With no level there is no block state to update, so this returns before setChanged
            // as well.
            if (BrazenBullBlockEntity.this.level == null) {
                return;
            }
            if (!BrazenBullBlockEntity.this.level.isClientSide()) {
                BlockState state = BrazenBullBlockEntity.this.getBlockState();
                // The state check keeps setValue off any other block at this position, which would
                // throw for lacking KISU_INSIDE.
                if (state.is(MILFBlocks.BRAZEN_BULL) && !imDead) {
                    // An empty slot sets false and any item sets true; UPDATE_ALL also notifies
                    // neighbours and sends the change to clients.
                    if (BrazenBullBlockEntity.this.itemHandler.getStackInSlot(slot).isEmpty()) {
                        BrazenBullBlockEntity.this.level.setBlock(BrazenBullBlockEntity.this.worldPosition, BrazenBullBlockEntity.this.getBlockState().setValue(BrazenBullBlock.KISU_INSIDE, false), Block.UPDATE_ALL);
                    } else {
                        BrazenBullBlockEntity.this.level.setBlock(BrazenBullBlockEntity.this.worldPosition, BrazenBullBlockEntity.this.getBlockState().setValue(BrazenBullBlock.KISU_INSIDE, true), Block.UPDATE_ALL);
                    }
                }
            }
            BrazenBullBlockEntity.this.setChanged();
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            return !stack.isEmpty();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (BrazenBullBlockEntity.this.level == null) {
                return false;
            }
            // Empty stacks and every item other than KISUNY_PLUSH are refused, and so is
            // everything while the level is unset.
            if (!stack.isEmpty()) {
                return stack.is(MILFBlocks.KISUNY_PLUSH.asItem());
            }
            return false;
        }
    };

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public boolean canExtract() {
        return true;
    }

    @Override
    public boolean shouldDropContent() {
        return true;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BrazenBullBlockEntity brazenBullBlockEntity) {
        brazenBullBlockEntity.tick();
    }

    private void tick() {
        if (level == null) {
            return;
        }

        if (itemHandler.getStackInSlot(0).isEmpty()) {
            return;
        }

        // Plays a scream every 100 ticks while occupied and heated by a lit fire pit below
        if (level.getBlockEntity(worldPosition.below()) instanceof FirePitBlockEntity firePitBlockEntity) {
            if (firePitBlockEntity.isLit()) {
                ticks++;

                if (ticks % 100 == 0) {
                    ticks = 0;
                    // Pitch is 0.2 plus a random float in [0, 1) divided by 3, so it ranges from
                    // 0.2 to just under about 0.53.
                    level.playSound(null, worldPosition, SoundEvents.GOAT_SCREAMING_AMBIENT, SoundSource.BLOCKS, 1, 0.2F + level.getRandom().nextFloat() / 3);
                }
            }
        }
    }

    @Override
    public @NotNull BlockPos getOutputPos() {
        return worldPosition;
    }

    @Override
    public Direction getOutputDirection() {
        return Direction.UP;
    }
}
