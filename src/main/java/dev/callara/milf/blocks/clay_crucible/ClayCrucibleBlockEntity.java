/*
 * Melts the two item slots into the fluid tank on the server. serverTick heats the crucible from a
 * lit fire pit directly below and matches CLAY_CRUCIBLE recipes. kilnTick, called from outside,
 * matches CLAY_CRUCIBLE_KILN recipes against the same slots. Both paths go through melt, which
 * counts ticks toward the recipe's time only while the tank can take the whole output, then
 * removes the inputs and fills the tank. Progress, slots and fluid are saved, and the fluid also
 * travels in the FLUID data component of the dropped item.
 */
package dev.callara.milf.blocks.clay_crucible;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.ItemHandlerBlockEntity;
import dev.callara.milf.blocks.ProgressProvider;
import dev.callara.milf.blocks.fire_pit.FirePitBlockEntity;
import dev.callara.milf.recipes.clay_crucible.ClayCrucibleKilnRecipeInput;
import dev.callara.milf.recipes.clay_crucible.ClayCrucibleRecipeInput;
import dev.callara.milf.recipes.clay_crucible.CrucibleRecipe;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;

/**
 * Two slots melted into the tank: over a lit fire pit as an input and its fuel per
 * ClayCrucibleRecipe, on a lit kiln as two alloy inputs per ClayCrucibleKilnRecipe. The fluid goes
 * with the crucible's item when it is broken.
 */
public class ClayCrucibleBlockEntity extends ItemHandlerBlockEntity implements ProgressProvider {
    /**
     * Sets the tank size. The renderer also divides by it to place the fluid surface.
     */
    public static final int CAPACITY = 500;
    /**
     * Counts ticks toward the current melt. It is reset on any slot change, on a stall and after
     * each finished melt.
     */
    private int meltingTicks = 0;
    /**
     * Holds the time of the recipe last matched. It is 0 when idle, which getCurrentProgress reads
     * as no progress.
     */
    private int meltingTime = 0;

    private final AbstractBEItemHandler itemHandler = new AbstractBEItemHandler(2) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // A stack fits a slot when any recipe of either type takes it there: slot 0 is checked
            // against input1 and slot 1 against input2.
            return RecipeUtil.getAllRecipes(level, MILFRecipeTypes.CLAY_CRUCIBLE).anyMatch(recipe -> takes(recipe.value(), slot, stack))
                    || RecipeUtil.getAllRecipes(level, MILFRecipeTypes.CLAY_CRUCIBLE_KILN).anyMatch(recipe -> takes(recipe.value(), slot, stack));
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            // True when the stack fits either slot.
            return isItemValid(0, stack) || isItemValid(1, stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Any slot change restarts the melt from zero.
            meltingTicks = 0;
            setChanged();
        }
    };

    private final FluidTank fluidTank = new FluidTank(CAPACITY) {
        @Override
        protected void onContentsChanged() {
            // Marks the entity as changed so that fluid changes get saved.
            setChanged();
        }
    };

    public ClayCrucibleBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.CLAY_CRUCIBLE.get(), pos, blockState);
    }

    private static boolean takes(CrucibleRecipe recipe, int slot, ItemStack stack) {
        // Picks the ingredient for the slot: slot 0 uses input1, and any other slot uses input2.
        return (slot == 0 ? recipe.input1() : recipe.input2()).ingredient().test(stack);
    }

    /**
     * Melts over a lit fire pit right below.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ClayCrucibleBlockEntity crucible) {
        // Only a lit fire pit block entity directly below triggers a melt here; the kiln path does
        // not pass through this method.
        if (level.getBlockEntity(pos.below()) instanceof FirePitBlockEntity pit && pit.isLit()) {
            crucible.fireTick();
        }
    }

    private void fireTick() {
        melt(MILFRecipeTypes.CLAY_CRUCIBLE, new ClayCrucibleRecipeInput(itemHandler.getStackInSlot(0), itemHandler.getStackInSlot(1)));
    }

    /**
     * Called by the lit kiln the crucible sits on.
     */
    public void kilnTick() {
        melt(MILFRecipeTypes.CLAY_CRUCIBLE_KILN, new ClayCrucibleKilnRecipeInput(itemHandler.getStackInSlot(0), itemHandler.getStackInSlot(1)));
    }

    private <I extends RecipeInput, R extends Recipe<I> & CrucibleRecipe> void melt(RecipeType<R> type, I input) {
        Optional<RecipeHolder<R>> holder = RecipeUtil.getValidRecipe(level, type, input);
        // The simulated fill must take the whole output, or the melt stalls with its progress
        // cleared. For example, with 400 of 500 held and 144 to add, fill reports 100, so nothing
        // happens until room is made. A different fluid already in the tank fills 0 and stalls in
        // the same way.
        if (holder.isEmpty() || fluidTank.fill(holder.get().value().output().copy(), IFluidHandler.FluidAction.SIMULATE) < holder.get().value().output().getAmount()) {
            meltingTicks = 0;
            meltingTime = 0;
            return;
        }
        R recipe = holder.get().value();
        // The time is taken from the recipe on every tick, so a change of recipe changes the
        // target at once.
        meltingTime = recipe.time();
        // With a time of 100, the 100th qualifying tick completes the melt.
        if (++meltingTicks >= meltingTime) {
            itemHandler.extractItem(0, recipe.input1().count(), false);
            itemHandler.extractItem(1, recipe.input2().count(), false);
            // The tank is filled from a copy, leaving the recipe's own stack unchanged.
            fluidTank.fill(recipe.output().copy(), IFluidHandler.FluidAction.EXECUTE);
            // The count is cleared so that the next melt starts from zero.
            meltingTicks = 0;
        }
        setChanged();
    }

    public FluidTank getFluidTank() {
        return fluidTank;
    }

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public boolean canExtract() {
        // Extraction is blocked while the crucible is sealed.
        return !getBlockState().getValue(ClayCrucibleBlock.SEALED);
    }

    @Override
    public @NotNull BlockPos getOutputPos() {
        return worldPosition;
    }

    @Override
    public float getCurrentProgress() {
        return meltingTime == 0 ? 0 : meltingTicks / (float) meltingTime;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The tank is stored as its own compound under the fluid key.
        tag.put("fluid", fluidTank.writeToNBT(registries, new CompoundTag()));
        tag.putInt("meltingTicks", meltingTicks);
        tag.putInt("meltingTime", meltingTime);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing fluid key yields an empty compound rather than null.
        fluidTank.readFromNBT(registries, tag.getCompound("fluid"));
        meltingTicks = tag.getInt("meltingTicks");
        // Missing keys read as 0, which is the idle state.
        meltingTime = tag.getInt("meltingTime");
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // Only a non-empty tank is written, so an empty crucible's item carries no FLUID
        // component.
        if (!fluidTank.isEmpty()) components.set(MILFDataComponents.FLUID, SimpleFluidContent.copyOf(fluidTank.getFluid()));
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);
        // Without a FLUID component, the EMPTY default empties the tank. The copy gives the tank
        // its own stack.
        FluidStack fluid = componentInput.getOrDefault(MILFDataComponents.FLUID, SimpleFluidContent.EMPTY).copy();
        fluidTank.setFluid(fluid);
    }
}
