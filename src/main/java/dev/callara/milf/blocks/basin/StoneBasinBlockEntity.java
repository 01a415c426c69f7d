/*
 * Stone basin block entity that holds up to four single items and 500 units of fluid, matches them
 * against stone basin recipes and crafts the output after the recipe's number of stirs. Any change
 * to items or fluid re-runs checkRecipe, which resets the stir count and caches the needed stirs
 * and output. Stirring is driven by use ticks: stir() raises them, the server tick drains them,
 * and the client tick turns them into a spinning angle, sending a sync packet to the server on
 * each full turn. onFullStir counts turns and, on reaching the target, replaces the inputs with
 * the output and drains the fluid.
 */
package dev.callara.milf.blocks.basin;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.ItemHandlerBlockEntity;
import dev.callara.milf.blocks.ProgressProvider;
import dev.callara.milf.networking.payloads.BasinStirSyncPayload;
import dev.callara.milf.recipes.basin.StoneBasinRecipe;
import dev.callara.milf.recipes.basin.StoneBasinRecipeInput;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;
import dev.callara.milf.util.RenderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class StoneBasinBlockEntity extends ItemHandlerBlockEntity implements ProgressProvider {
    // Amount of ticks each stir advances the current stir animation
    private static final int STIR_USE_TICKS = 15;
    /**
     * Cap on useTicks and clientUseTicks; speed and offset are divided by it, so 50 ticks means
     * full speed.
     */
    private static final int MAX_USE_TICKS = 50;
    private int useTicks = 0;
    protected int prevClientUseTicks = 0;
    /**
     * Client-side copy of useTicks that decays locally every client tick; the prev value is kept
     * for partial-tick interpolation.
     */
    protected int clientUseTicks = 0;
    private float stirAngle = 0;
    private float prevStirAngle = 0;
    private float stirOffset = 0f;
    private float prevStirOffset = 0f;

    /**
     * Last useTicks value seen by clientTick. Starting at -1 makes the first client tick always
     * copy useTicks into clientUseTicks.
     */
    protected int lastServerUseTicks = -1;

    private ItemStack currentOutput = ItemStack.EMPTY;
    /**
     * -109 marks that no recipe matches; getCurrentProgress tests for this exact value, and
     * checkRecipe and onFullStir reset to it.
     */
    private int currentRecipeStirs = -109;
    /**
     * Full turns counted since the last recipe check; reset to 0 whenever contents change.
     */
    private int stirs = 0;

    /**
     * Four slots of at most one item each. Every content change re-checks recipes and marks the
     * block entity dirty, except while level is null.
     */
    private final AbstractBEItemHandler itemHandler = new AbstractBEItemHandler(4) {
        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            if (level == null) {
                return;
            }

            checkRecipe();
            setChanged();
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            return !stack.isEmpty();
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (level == null) {
                return super.insertItem(slot, stack, simulate);
            }
            // The random seed is written on a copy, so the caller's stack is untouched;
            // extractItem strips it again, so items leave the basin without it.
            var toInsert = stack.copy();
            toInsert.set(
                    MILFDataComponents.RANDOM_SEED,
                    level.random.nextInt(109, 109109)
            );
            return super.insertItem(slot, toInsert, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            var stack = super.extractItem(slot, amount, simulate);
            stack.remove(MILFDataComponents.RANDOM_SEED);
            return stack;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Without a level the recipe list can't be read, so nothing is accepted.
            if (level == null || stack.isEmpty()) {
                return false;
            }
            var allRecipes = RecipeUtil.getAllRecipes(level, MILFRecipeTypes.STONE_BASIN);

            // A slot accepts an item only if some basin recipe takes that item in that same slot
            // index; a recipe with fewer inputs takes nothing in the slots past them.
            return allRecipes.anyMatch(
                    basinRecipe -> slot < basinRecipe.value().inputs().size() && basinRecipe.value().inputs().get(slot).test(stack)
            );
        }
    };
    /**
     * Holds 500 units. A fluid is accepted only if some stone basin recipe's fluid ingredient
     * matches it, and every change re-runs checkRecipe.
     */
    protected final FluidTank fluidTank = new FluidTank(500) {
        @Override
        protected void onContentsChanged() {
            if (level == null) {
                return;
            }

            checkRecipe();
            setChanged();
        }

        @Override
        public boolean isFluidValid(FluidStack stack) {
            var allRecipes = RecipeUtil.getAllRecipes(level, MILFRecipeTypes.STONE_BASIN);

            return allRecipes.anyMatch(
                    basinRecipe -> basinRecipe.value().fluid().test(stack)
            );
        }
    };


    public StoneBasinBlockEntity(BlockPos pos, BlockState blockState) {
        super(MILFBlockEntities.STONE_BASIN.get(), pos, blockState);
    }


    /**
     * Builds the input from all four slots, empty ones included, plus the tank's fluid. Every call
     * resets stirs to 0, so changing contents mid-stir restarts the count; with no match, the -109
     * sentinel and an empty output turn canStir off.
     */
    private void checkRecipe() {
        List<ItemStack> inputs = new ArrayList<>();
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inputs.add(itemHandler.getStackInSlot(i));
        }
        StoneBasinRecipeInput input = new StoneBasinRecipeInput(inputs, getFluidTank().getFluid());
        Optional<RecipeHolder<StoneBasinRecipe>> recipe = RecipeUtil.getValidRecipe(level, MILFRecipeTypes.STONE_BASIN, input);
        if (recipe.isPresent()) {
            this.stirs = 0;
            this.currentRecipeStirs = recipe.get().value().stirs();
            this.currentOutput = recipe.get().value().output();
        } else {
            this.stirs = 0;
            this.currentRecipeStirs = -109;
            this.currentOutput = ItemStack.EMPTY;
        }
    }

    /**
     * Counts one full turn, and only the turn that makes stirs equal currentRecipeStirs crafts.
     * The recipe is looked up again rather than trusting the cache, and whether or not it still
     * matches, the count and cached recipe are cleared afterwards.
     */
    public void onFullStir() {
        if (level == null) {
            return;
        }

        stirs++;
        setChanged();

        if (stirs == currentRecipeStirs) {
            List<ItemStack> inputs = new ArrayList<>();
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                inputs.add(itemHandler.getStackInSlot(i));
            }
            StoneBasinRecipeInput input = new StoneBasinRecipeInput(inputs, getFluidTank().getFluid());
            Optional<RecipeHolder<StoneBasinRecipe>> recipe = RecipeUtil.getValidRecipe(level, MILFRecipeTypes.STONE_BASIN, input);
            if (recipe.isPresent()) {
                for (int i = 0; i < itemHandler.getSlots(); i++) {
                    itemHandler.setStackInSlot(i, ItemStack.EMPTY);
                }
                ItemStack output = recipe.get().value().assemble(input, level.registryAccess());
                // Spreads the output round-robin over the slots, with slot i % 4 and count i / 4 +
                // 1. For example, an output of 6 fills slots 0-3 with 1, then overwrites slots 0
                // and 1 with 2, leaving 2, 2, 1, 1.
                int slot = 0;
                for (int i = 0; i < output.getCount(); i++) {
                    int iteration = (slot / itemHandler.getSlots()) + 1;
                    itemHandler.setStackInSlot(slot % itemHandler.getSlots(), output.copyWithCount(iteration));
                    slot++;
                }
                // Drains exactly the recipe's fluid amount, after the items are placed.
                fluidTank.drain(recipe.get().value().fluid().amount(), IFluidHandler.FluidAction.EXECUTE);
            }

            stirs = 0;
            currentRecipeStirs = -109;
            currentOutput = ItemStack.EMPTY;
            setChanged();
        }
    }

    public void stir() {
        // Mth.approach adds up to 15 ticks without passing 50, so 40 becomes 50. Setting
        // lastServerUseTicks to the new value keeps the next clientTick from overwriting
        // clientUseTicks with it.
        this.useTicks = (int) Mth.approach(useTicks, MAX_USE_TICKS, STIR_USE_TICKS);
        this.clientUseTicks = (int) Mth.approach(clientUseTicks, MAX_USE_TICKS, STIR_USE_TICKS);
        this.lastServerUseTicks = useTicks;
        setChanged();
    }

    public boolean canStir() {
        // Compares by identity with ItemStack.EMPTY, which checkRecipe and onFullStir assign when
        // no recipe matches.
        return currentOutput != ItemStack.EMPTY;
    }

    public static void serverTick(Level level, BlockPos blockPos, BlockState blockState, StoneBasinBlockEntity be) {
        be.serverTick();
    }

    public static void clientTick(Level level, BlockPos blockPos, BlockState blockState, StoneBasinBlockEntity be) {
        be.clientTick();
    }

    public int getUseTicks() {
        return useTicks;
    }

    public float getInterpolatedStirSpeed(float partialTick) {
        // Returns 0 to 1 for rendering: the interpolated client ticks divided by 50.
        if (clientUseTicks == 0) {
            return 0f;
        }
        float ticks = Mth.clampedLerp(prevClientUseTicks, clientUseTicks, partialTick);
        return Mth.clamp(ticks / MAX_USE_TICKS, 0f, 1f);
    }

    public float getInterpolatedOffset(float partialTick) {
        if (stirOffset == 0f) {
            return 0f;
        }
        float ticks = Mth.clampedLerp(prevStirOffset, stirOffset, partialTick);
        return Mth.clamp(ticks / MAX_USE_TICKS, 0f, 1f);
    }

    private void clientTick() {
        this.prevClientUseTicks = clientUseTicks;
        this.prevStirAngle = stirAngle;
        this.prevStirOffset = stirOffset;

        // The offset eases toward clientUseTicks by a step that depends on canStir().
        stirOffset = Mth.approachDegrees(stirOffset, clientUseTicks, canStir() ? 1 : 5);

        if (clientUseTicks > 0) {
            // clientUseTicks decays toward 0 each client tick, by a step that depends on
            // canStir().
            this.clientUseTicks = (int) Mth.approachDegrees(clientUseTicks, 0, canStir() ? -1 : -5);
            float speed = Mth.clamp(clientUseTicks / (float) MAX_USE_TICKS, 0f, 1f);
            speed = RenderUtil.EasingFunctions.easeInOutSine(speed);

            // At full speed the angle advances 18 degrees per tick, one turn every 20 ticks; the
            // eased speed slows this as clientUseTicks decays.
            this.stirAngle += (speed * 360f) / 20f;
            // Each wrap past 360 counts a turn on the client and notifies the server with the
            // block position.
            if (this.stirAngle >= 360) {
                this.stirAngle %= 360f;
                this.stirs++;

                PacketDistributor.sendToServer(new BasinStirSyncPayload(this.worldPosition));
            }
        }
        // When useTicks differs from the last value seen, the local decay restarts from useTicks.
        if (useTicks != lastServerUseTicks) {
            this.lastServerUseTicks = useTicks;
            this.clientUseTicks = useTicks;
        }
    }

    public float getInterpolatedStirAngle(float partialTick) {
        // Handles the wrap from 360 to 0. With prev 350 and current 8, the end is taken as 368, so
        // half a tick gives 359 instead of sweeping back through 179.
        if (stirAngle < prevStirAngle) {
            return Mth.lerp(partialTick, prevStirAngle, stirAngle + 360f) % 360f;
        }
        return Mth.lerp(partialTick, prevStirAngle, stirAngle) % 360f;
    }

    private void serverTick() {
        if (level == null) {
            return;
        }

        // Server-side decay of one per tick, stopping at 0.
        if (useTicks > 0) {
            useTicks--;
        }
    }

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return itemHandler;
    }

    public FluidTank getFluidTank() {
        return fluidTank;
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
    public @NotNull BlockPos getOutputPos() {
        return worldPosition;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        // Stirs, the needed stirs and the cached output are saved, so a partial stir survives a
        // reload; useTicks and the animation state are not saved.
        tag.put("fluid", fluidTank.writeToNBT(registries, new CompoundTag()));
        tag.putInt("stirs", stirs);
        tag.putInt("currentRecipeStirs", currentRecipeStirs);
        tag.put("currentOutput", currentOutput.saveOptional(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // Each key is read only if present, so a tag missing a key leaves that field at its
        // current value.
        if (tag.contains("fluid")) {
            fluidTank.readFromNBT(registries, tag.getCompound("fluid"));
        }
        if (tag.contains("stirs")) {
            stirs = tag.getInt("stirs");
        }
        if (tag.contains("currentRecipeStirs")) {
            currentRecipeStirs = tag.getInt("currentRecipeStirs");
        }
        if (tag.contains("currentOutput")) {
            currentOutput = ItemStack.parseOptional(registries, tag.getCompound("currentOutput"));
        }
    }

    @Override
    public float getCurrentProgress() {
        // With the sentinel there is no recipe, so progress is 0. Otherwise it is stirs over
        // needed stirs; for example, 3 of 12 gives 0.25.
        if (this.currentRecipeStirs == -109) {
            return 0f;
        }
        return stirs / (float) currentRecipeStirs;
    }
}
