package dev.callara.milf.blocks.anvils;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.ItemHandlerBlockEntity;
import dev.callara.milf.recipes.SingleRecipeInput;
import dev.callara.milf.recipes.anvil.AnvilRecipe;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the one item lying on an anvil. Only items with an anvil recipe this anvil's tier filter
 * lets through go in; each subclass decides what a hammer hit does.
 */
public abstract class AbstractAnvilBlockEntity extends ItemHandlerBlockEntity {
    private final Predicate<RecipeHolder<AnvilRecipe>> recipeFilter;

    protected final AnvilItemHandler itemHandler = new AnvilItemHandler();

    public AbstractAnvilBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState, Predicate<RecipeHolder<AnvilRecipe>> recipeFilter) {
        super(type, pos, blockState);
        this.recipeFilter = recipeFilter;
    }

    /**
     * One hammer hit sent by the client: how well it landed, how far the work has come (1 or more
     * means done) and how loud it was.
     */
    public abstract void handleHit(float accuracy, float progress, float volume);

    private Optional<RecipeHolder<AnvilRecipe>> getRecipe(ItemStack stack) {
        SingleRecipeInput input = new SingleRecipeInput(stack);
        return RecipeUtil.getAllRecipes(level, MILFRecipeTypes.ANVIL)
                .filter(recipeFilter)
                .filter(recipe -> recipe.value().matches(input, level))
                .findFirst();
    }

    @Override
    public AnvilItemHandler getItemHandler() {
        return itemHandler;
    }

    public class AnvilItemHandler extends AbstractBEItemHandler {
        public AnvilItemHandler() {
            super(1);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            return !stack.isEmpty() && getRecipe(stack).isPresent();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return testInput(stack);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (level == null) {
                return super.insertItem(slot, stack, simulate);
            }
            // The seed turns the item on the anvil; the caller's stack is left unchanged.
            ItemStack toInsert = stack.copy();
            toInsert.set(MILFDataComponents.RANDOM_SEED, level.random.nextInt(109, 109109));
            return super.insertItem(slot, toInsert, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack stack = super.extractItem(slot, amount, simulate);
            stack.remove(MILFDataComponents.RANDOM_SEED);
            return stack;
        }

        @Override
        protected void onContentsChanged(int slot) {
            if (level != null) {
                setChanged();
            }
        }

        /**
         * Gives every item on the anvil a new seed, so each hit turns it anew.
         */
        public void regenerateSeed() {
            if (level == null) {
                return;
            }
            for (int slot = 0; slot < getSlots(); slot++) {
                if (!getStackInSlot(slot).isEmpty()) {
                    getStackInSlot(slot).set(MILFDataComponents.RANDOM_SEED, level.random.nextInt(109, 109109));
                    onContentsChanged(slot);
                }
            }
        }

        /**
         * Uses up the item in the slot and drops its recipe's result; an item without a recipe the
         * anvil accepts stays where it is.
         */
        public void extractAndDropResult(int slot) {
            ItemStack stack = getStackInSlot(slot);
            if (level == null || stack.isEmpty()) {
                return;
            }
            getRecipe(stack).ifPresent(recipe -> {
                ItemStack result = recipe.value().assemble(new SingleRecipeInput(stack), level.registryAccess());
                extractItem(slot, 1, false);
                Block.popResourceFromFace(level, getOutputPos(), getOutputDirection(), result);
            });
        }
    }
}
