/*
 * Holds a fluid tank and a one-item output slot for a clay mold. Whenever the tank changes, its
 * fluid plus the mold's own block are matched against casting recipes. A match sets isSolidifying,
 * which locks the tank against filling and draining, and records the recipe time, the output and
 * the mold remains. serverTick counts castingTicks up to that time and then empties the tank into
 * the output slot, while clientTick runs its own counter and snaps it to each newly synced server
 * value. tryExtract breaks the finished mold, and the state round-trips through NBT and item data
 * components.
 */
package dev.callara.milf.blocks.clay_molds;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.ProgressProvider;
import dev.callara.milf.networking.data.StoredItem;
import dev.callara.milf.recipes.casting.CastingRecipe;
import dev.callara.milf.recipes.casting.CastingRecipeInput;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFRecipeTypes;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractCastableMoldBlockEntity extends AbstractClayMoldBlockEntity implements ProgressProvider, CastableMoldBE {
    protected int castingTicks = 0;
    /**
     * A client-side counter advanced on every client tick between syncs;
     * getInterpolatedClientProgress reads it.
     */
    protected int clientCastingTicks = 0;
    /**
     * The last castingTicks value the client adopted; starting at -1 means the first clientTick
     * always adopts the synced value.
     */
    protected int lastServerCastingTicks = -1;
    /**
     * Sentinel value that castingTicks never reaches while the mold is idle, so the completion
     * check in serverTick cannot fire.
     */
    protected int castingMaxTicks = -109;
    protected boolean isSolidifying = false;
    /**
     * The result assembled when the recipe matched, held until casting completes.
     */
    protected ItemStack currentOutput = ItemStack.EMPTY;
    /**
     * The item dropped alongside the product when tryExtract breaks the mold.
     */
    protected ItemStack moldRemains = ItemStack.EMPTY;
    /**
     * Mirrors the tank capacity so it can be saved; setCapacity keeps both in step.
     */
    protected int capacity = getInitialCapacity();

    public AbstractCastableMoldBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    protected abstract int getInitialCapacity();

    /**
     * isItemValid refuses every stack, so any insertion that checks it is rejected; this class
     * fills the slot through setStackInSlot when casting ends or when components are applied. The
     * slot holds at most one item.
     */
    protected final AbstractBEItemHandler itemHandler = new AbstractBEItemHandler(1) {
        @Override
        protected boolean testInput(ItemStack stack) {
            return isItemValid(0, stack);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return false;
        }


        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        protected void onContentsChanged(int slot) {
            AbstractCastableMoldBlockEntity.this.setChanged();
        }
    };

    protected final FluidTank fluidTank = new FluidTank(getInitialCapacity()) {
        @Override
        protected void onContentsChanged() {
            // Loading from NBT changes the tank before the block entity has a level, so the recipe
            // check is skipped there and redone in onLoad.
            if (level == null) return;
            checkCurrentRecipe();
            AbstractCastableMoldBlockEntity.this.setChanged();
        }

        @Override
        public boolean isFluidValid(FluidStack stack) {
            // While solidifying, every fill is refused and drain returns empty, so the fluid the
            // recipe matched stays until completion.
            return !isSolidifying;
        }

        @Override
        public @NotNull FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
            if (isSolidifying) return FluidStack.EMPTY;
            else return super.drain(maxDrain, action);
        }
    };

    /**
     * Needs a non-null level. Because of the isSolidifying guard, later tank changes never replace
     * a recipe already in progress, and when nothing matches, nothing is reset.
     */
    private void checkCurrentRecipe() {
        RecipeManager recipeManager = level.getRecipeManager();
        CastingRecipeInput castingRecipeInput = new CastingRecipeInput(new ItemStack(getBlockState().getBlock()), fluidTank.getFluid());
        Optional<RecipeHolder<CastingRecipe>> recipe = recipeManager.getRecipeFor(MILFRecipeTypes.CASTING, castingRecipeInput, level);
        if (recipe.isPresent() && !isSolidifying) {
            isSolidifying = true;
            castingMaxTicks = recipe.get().value().time();
            currentOutput = recipe.get().value().assemble(castingRecipeInput, level.registryAccess());
            moldRemains = recipe.get().value().moldRemains().copy();
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // As the multislot molds: the server checks the recipe for the fluid it was loaded with.
        if (level != null && !level.isClientSide) {
            checkCurrentRecipe();
        }
    }

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public IFluidHandler getFluidHandler() {
        return fluidTank;
    }

    @Override
    public boolean canCastInto() {
        // Casting is accepted only while the output slot is empty.
        return getItemHandler().getStackInSlot(0).isEmpty();
    }

    @Override
    public boolean canExtract() {
        return false;
    }

    @Override
    public @NotNull BlockPos getOutputPos() {
        return worldPosition;
    }

    public FluidTank getFluidTank() {
        return fluidTank;
    }

    public ItemStack getCurrentOutput() {
        return currentOutput;
    }

    public boolean isSolidifying() {
        return isSolidifying;
    }

    @Override
    public boolean shouldDropContent() {
        // Contents leave through tryExtract or the item's data components rather than as block
        // drops.
        return false;
    }

    @Override
    public float getCurrentProgress() {
        // While idle, castingTicks is 0, so this is zero; mid-cast, 30 of 120 ticks gives 0.25.
        return (float) castingTicks / castingMaxTicks;
    }

    public float getInterpolatedClientProgress(float partialTick) {
        // Example: clientCastingTicks 40, partialTick 0.5 and castingMaxTicks 100 give 0.405;
        // while idle, the negative sentinel makes the quotient negative, and the clamp turns it
        // into 0.
        return Mth.clamp((clientCastingTicks + partialTick) / castingMaxTicks, 0, 1);
    }

    protected void clientTick() {
        // Advances locally each tick so progress moves smoothly between the server's periodic
        // syncs.
        if (isSolidifying) clientCastingTicks++;

        // Any change in the synced castingTicks, including the reset to 0 on completion,
        // overwrites the local counter.
        if (castingTicks != lastServerCastingTicks) {
            lastServerCastingTicks = castingTicks;
            clientCastingTicks = castingTicks;
        }
    }

    protected void serverTick() {
        if (isSolidifying) {
            castingTicks++;

            // Sync every 10 ticks
            if (castingTicks % 10 == 0) {
                setChanged();
            }
        }

        // The recipe is looked up again with the current fluid. If none matches, the state is
        // reset to idle and the fluid stays.
        if (castingTicks == castingMaxTicks) {
            // The counter and sentinel are reset before the level check, so completion cannot fire
            // again on the next tick.
            castingTicks = 0;
            castingMaxTicks = -109;
            if (level == null) return;

            RecipeManager recipeManager = level.getRecipeManager();
            CastingRecipeInput castingRecipeInput = new CastingRecipeInput(new ItemStack(getBlockState().getBlock()), fluidTank.getFluid());
            Optional<RecipeHolder<CastingRecipe>> recipe = recipeManager.getRecipeFor(MILFRecipeTypes.CASTING, castingRecipeInput, level);
            if (recipe.isPresent()) {
                fluidTank.setFluid(FluidStack.EMPTY);
                itemHandler.setStackInSlot(0, currentOutput);
                currentOutput = ItemStack.EMPTY;
            }
            // Cleared only after the outcome is settled, which reopens the tank to filling and
            // draining.
            isSolidifying = false;

            setChanged();
        }
    }

    public void setCapacity(int capacity) {
        fluidTank.setCapacity(capacity);
        this.capacity = capacity;
    }

    @Override
    public boolean tryExtract() {
        // Extraction needs a finished state: not solidifying, a product in the slot and an empty
        // tank.
        if (!isSolidifying && !itemHandler.getStackInSlot(0).isEmpty() && fluidTank.isEmpty() && level != null) {
            Block.popResource(level, worldPosition, moldRemains);
            Block.popResource(level, worldPosition, itemHandler.getStackInSlot(0));
            // The mold itself is consumed: after both items drop, the block becomes air and the
            // shatter sound plays.
            level.setBlock(worldPosition, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            level.playSound(null, worldPosition, SoundEvents.DECORATED_POT_SHATTER, SoundSource.BLOCKS);
            return true;
        }

        return false;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.put("fluid", fluidTank.writeToNBT(registries, new CompoundTag()));
        // Capacity is saved next to the fluid and restored through setCapacity, so the tank and
        // the field agree after loading.
        tag.putInt("capacity", capacity);

        tag.putInt("castingTicks", castingTicks);
        tag.putInt("castingMaxTicks", castingMaxTicks);
        tag.putBoolean("isSolidifying", isSolidifying);
        // saveOptional writes an empty compound for an empty stack, which loadAdditional maps back
        // to EMPTY without parsing.
        tag.put("currentOutput", currentOutput.saveOptional(registries));

        tag.put("moldRemains", moldRemains.saveOptional(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // Each key is read only if present, so an absent key leaves its field unchanged.
        if (tag.contains("fluid")) fluidTank.readFromNBT(registries, tag.getCompound("fluid"));
        if (tag.contains("capacity")) setCapacity(tag.getInt("capacity"));
        if (tag.contains("castingTicks")) {
            castingTicks = tag.getInt("castingTicks");
            // The client counter starts from the loaded server value, so synced data sets the
            // displayed progress at once.
            clientCastingTicks = tag.getInt("castingTicks");
        }
        if (tag.contains("castingMaxTicks")) castingMaxTicks = tag.getInt("castingMaxTicks");
        if (tag.contains("isSolidifying")) isSolidifying = tag.getBoolean("isSolidifying");
        if (tag.contains("currentOutput")) {
            if (tag.getCompound("currentOutput").isEmpty()) {
                currentOutput = ItemStack.EMPTY;
            } else {
                currentOutput = ItemStack.parse(registries, tag.getCompound("currentOutput")).orElse(ItemStack.EMPTY);
            }
        }
        if (tag.contains("moldRemains")) {
            if (tag.getCompound("moldRemains").isEmpty()) {
                moldRemains = ItemStack.EMPTY;
            } else {
                moldRemains = ItemStack.parse(registries, tag.getCompound("moldRemains")).orElse(ItemStack.EMPTY);
            }
        }
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // The item form carries the fluid and the cast result only when they are non-empty.
        if (!fluidTank.isEmpty()) components.set(MILFDataComponents.FLUID, SimpleFluidContent.copyOf(fluidTank.getFluid()));
        if (!itemHandler.getStackInSlot(0).isEmpty()) components.set(MILFDataComponents.CAST_RESULT, new StoredItem(itemHandler.getStackInSlot(0).copy()));

        // Mold remains are always stored, even when empty
        components.set(MILFDataComponents.SINGLE_STACK, new StoredItem(moldRemains.copy()));
    }

    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);
        // Missing components fall back to empty values, so applying them to a fresh mold leaves
        // its tank, slot and remains empty.
        FluidStack fluidStack = componentInput.getOrDefault(MILFDataComponents.FLUID, SimpleFluidContent.EMPTY).copy();
        fluidTank.setFluid(fluidStack);
        ItemStack castResultItem = componentInput.getOrDefault(MILFDataComponents.CAST_RESULT, new StoredItem(ItemStack.EMPTY.copy())).stack();
        itemHandler.setStackInSlot(0, castResultItem);

        moldRemains  = componentInput.getOrDefault(MILFDataComponents.SINGLE_STACK, new StoredItem(ItemStack.EMPTY.copy())).stack();
    }
}
