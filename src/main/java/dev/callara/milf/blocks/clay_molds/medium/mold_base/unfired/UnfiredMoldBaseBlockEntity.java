/*
 * Block entity of the unfired mold base, which can change this block into another block in two
 * ways. Its one-slot item handler accepts only items that form an IMPRESSION_MOLDING recipe
 * together with this block. Each content change reruns that recipe with the real stack, and if the
 * result is a block item, it replaces this block while keeping the facing properties. Separately,
 * a fire pit drives firePitTick, which counts to 200 and then replaces the block with the result
 * of a PIT_FIRING recipe keyed on the block alone. firingTicks is saved and reported as progress.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.ItemHandlerBlockEntity;
import dev.callara.milf.blocks.ProgressProvider;
import dev.callara.milf.blocks.fire_pit.FirePitProcessable;
import dev.callara.milf.recipes.DoubleRecipeInput;
import dev.callara.milf.recipes.SingleRecipeInput;
import dev.callara.milf.recipes.fire_pit.PitFiringRecipe;
import dev.callara.milf.recipes.molding.ImpressionMoldingRecipe;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class UnfiredMoldBaseBlockEntity extends ItemHandlerBlockEntity implements FirePitProcessable, ProgressProvider {
    /**
     * Fire pit ticks so far, from 0 up to MAX_FIRING_TICKS; firePitTick sets it back to 0 once it
     * reaches that limit.
     */
    private int firingTicks = 0;
    private static final int MAX_FIRING_TICKS = 200;

    public UnfiredMoldBaseBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.UNFIRED_MOLD_BASE.get(), pos, blockState);
    }

    protected UnfiredMoldBaseBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    private final AbstractBEItemHandler itemHandler = new AbstractBEItemHandler(1) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // With no level, no recipe lookup is possible, so nothing is accepted while the entity
            // has no level.
            if (stack.isEmpty() || level == null) {
                return false;
            }
            // The probe stack is copied at count 64, so the input here never depends on how many
            // items are offered; the real count matters only in onContentsChanged.
            Optional<RecipeHolder<ImpressionMoldingRecipe>> recipe = RecipeUtil.getValidRecipe(
                    level,
                    MILFRecipeTypes.IMPRESSION_MOLDING,
                    new DoubleRecipeInput(
                            stack.copyWithCount(64),
                            new ItemStack(getBlockState().getBlock())
                    )
            );
            return recipe.isPresent();
        }

        @Override
        public int getSlotLimit(int slot) {
            return 4;
        }

        @Override
        protected void onContentsChanged(int slot) {
            ItemStack stack = itemHandler.getStackInSlot(slot);
            if (stack.isEmpty() || level == null) {
                setChanged();
                return;
            }
            DoubleRecipeInput recipeInput = new DoubleRecipeInput(
                    stack,
                    new ItemStack(getBlockState().getBlock())
            );
            Optional<RecipeHolder<ImpressionMoldingRecipe>> recipe = RecipeUtil.getValidRecipe(level, MILFRecipeTypes.IMPRESSION_MOLDING, new DoubleRecipeInput(
                    stack,
                    new ItemStack(getBlockState().getBlock())
            ));
            // Unlike isItemValid, this lookup uses the stack at its real count, between 1 and the
            // slot limit of 4; with no match, only setChanged runs and the block stays.
            if (recipe.isPresent()) {
                ItemStack outputStack = recipe.get().value().assemble(recipeInput, level.registryAccess());
                // A non-block output returns before setChanged, leaving the slot and the block as
                // they are.
                if (!(outputStack.getItem() instanceof BlockItem blockItem)) {
                    return;
                }
                // The swap keeps the facing properties through withPropertiesOf and notifies
                // neighbours and clients.
                level.setBlock(worldPosition, blockItem.getBlock().withPropertiesOf(getBlockState()), Block.UPDATE_ALL);
            }
            setChanged();
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            // Input testing uses the same recipe check as slot 0.
            return isItemValid(0, stack);
        }
    };

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return this.itemHandler;
    }

    @Override
    public boolean canExtract() {
        return true;
    }

    @Override
    public boolean shouldDropContent() {
        return true;
    }

    @Override
    @NotNull
    public BlockPos getOutputPos() {
        // Results go to this entity's own position.
        return this.worldPosition;
    }

    @Override
    public float getCurrentProgress() {
        // For example, 50 ticks give 0.25; because firePitTick resets the count when it reaches
        // 200, the value seen between ticks is at most 199/200 = 0.995.
        return firingTicks/(float)MAX_FIRING_TICKS;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("firingTicks", firingTicks);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // The presence check keeps the field at 0 when a saved tag has no firingTicks entry.
        if (tag.contains("firingTicks")) {
            this.firingTicks = tag.getInt("firingTicks");
        }
    }

    @Override
    public void firePitTick() {
        firingTicks++;
        // With no level, the method returns here, before the reset and before setChanged, so the
        // count stays at or above 200.
        if (firingTicks >= MAX_FIRING_TICKS) {
            if (level == null) {
                return;
            }
            // The recipe input is this block as a one-item stack, so the pit firing recipe is
            // chosen by the block alone.
            SingleRecipeInput input = new SingleRecipeInput(
                    new ItemStack(getBlockState().getBlock())
            );
            Optional<RecipeHolder<PitFiringRecipe>> recipe = RecipeUtil.getValidRecipe(level, MILFRecipeTypes.PIT_FIRING, input);
            if (recipe.isPresent()) {
                ItemStack output = recipe.get().value().assemble(input, level.registryAccess());
                if (output.getItem() instanceof BlockItem blockItem) {
                    level.setBlock(worldPosition, blockItem.getBlock().withPropertiesOf(getBlockState()), Block.UPDATE_ALL);
                }
            }
            // The reset runs whether or not a recipe matched or produced a block item, so an
            // unmatched block starts another 200-tick cycle.
            firingTicks = 0;
        }
        // Marks the entity as changed on ticks 10, 20 and so on, and also right after a reset,
        // since 0 % 10 is 0.
        if (firingTicks % 10 == 0) {
            setChanged();
        }
    }
}
