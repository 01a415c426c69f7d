/*
 * Runs a clay mold with several independent casting slots, each pairing a fluid tank with a
 * one-item output slot. Filling a tank through the fluid handler fires the tank's change hook,
 * which looks up a casting recipe for the mold block plus that fluid. On a match it starts a
 * per-slot timer and fixes the output. The server tick advances each timer and, at the limit,
 * empties the tank and puts the stored output in the item slot, while the client advances its own
 * copy for smooth progress. tryExtract breaks the mold once a slot holds a finished item, and all
 * state travels through NBT and item data components.
 */
package dev.callara.milf.blocks.clay_molds;

import dev.callara.milf.blocks.AbstractBEItemHandler;
import dev.callara.milf.blocks.MultislotProgressProvider;
import dev.callara.milf.networking.data.MultiFluidContents;
import dev.callara.milf.networking.data.StoredItem;
import dev.callara.milf.recipes.casting.CastingRecipe;
import dev.callara.milf.recipes.casting.CastingRecipeInput;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFRecipeTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractMultislotCastableMoldBlockEntity extends AbstractClayMoldBlockEntity implements CastableMoldBE, MultislotProgressProvider {

    //Less indicative of naming, but basically the highest index of slots (starts from 1)
    protected int slots = getSlots();
    /**
     * getSlots() is called from these field initialisers, before any subclass constructor body
     * runs, so it has to return a value that does not depend on subclass fields; the same holds
     * for getInitialCapacity().
     */
    protected int[] castingTicks = new int[getSlots()];
    /**
     * Counter the client advances on its own each tick while the slot is solidifying, and resets
     * to castingTicks whenever that value changes.
     */
    protected int[] clientCastingTicks = new int[getSlots()];
    /**
     * Last castingTicks value the client has seen, kept only to detect when a new value has been
     * loaded.
     */
    protected int[] lastServerCastingTicks = new int[getSlots()];
    /**
     * Tick count at which a slot completes; holds -109 while the slot is idle, a value the
     * counter, which starts at 0 and only increments, cannot equal, so the completion branch in
     * serverSlotTick does not fire.
     */
    protected int[] castingMaxTicks = new int[getSlots()];
    protected boolean[] isSolidifying = new boolean[getSlots()];
    /**
     * Output assembled when a slot starts solidifying, moved into that slot's item slot when its
     * timer completes.
     */
    protected ItemStack[] currentOutputs = new ItemStack[getSlots()];
    /**
     * One value shared by all slots: it is overwritten by the remains of whichever recipe started
     * most recently and dropped once by tryExtract.
     */
    protected ItemStack moldRemains = ItemStack.EMPTY;
    protected int capacity = getInitialCapacity();
    protected final AbstractMultislotCastableMoldItemHandler itemHandler;
    protected final AbstractMultislotCastableMoldFluidHandler fluidHandler;
    protected final FluidTank[] fluidTanks;

    /**
     * Each tank is a per-slot subclass that knows its index, so a change in one tank rechecks only
     * its own slot's recipe; outputs start as EMPTY because saving and component collection call
     * methods on every entry.
     */
    public AbstractMultislotCastableMoldBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
        itemHandler = new AbstractMultislotCastableMoldItemHandler(getSlots());
        fluidHandler = new AbstractMultislotCastableMoldFluidHandler();
        fluidTanks = new AbstractMultislotCastableMoldFluidTank[getSlots()];
        for (int i = 0; i < slots; i++) {
            fluidTanks[i] = new AbstractMultislotCastableMoldFluidTank(capacity, i);
            currentOutputs[i] = ItemStack.EMPTY;
            castingMaxTicks[i] = -109;
        }


    }

    protected abstract int getInitialCapacity();

    public abstract int getSlots();

    /**
     * Raw server-side ratio with no clamping, e.g. 20 ticks into a 40-tick recipe gives 0.5.
     */
    @Override
    public float getCurrentProgress(int slot) {
        return (float) castingTicks[slot] / castingMaxTicks[slot];
    }

    @Override
    public float getProgressSlots() {
        return slots;
    }

    /**
     * True as soon as any item slot is empty; tank contents and solidifying state are not
     * considered here, though fill applies both checks.
     */
    @Override
    public boolean canCastInto() {
        for (int i = 0; i < slots; i++) {
            if(itemHandler.getStackInSlot(i).isEmpty()){
                return true;
            }
        }
        return false;
    }

    @Override
    public AbstractBEItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public AbstractMultislotCastableMoldFluidHandler getFluidHandler() {
        return fluidHandler;
    }

    @Override
    public boolean canExtract() {
        return false;
    }

    @Override
    public @NotNull BlockPos getOutputPos() {
        return this.worldPosition;
    }

    @Override
    public boolean shouldDropContent() {
        return false;
    }

    public FluidTank getFluidTank(int slot) {
        return fluidTanks[slot];
    }

    public ItemStack getCurrentOutput(int slot) {
        return currentOutputs[slot];
    }

    public boolean isSolidifying(int slot) {
        return isSolidifying[slot];
    }

    /**
     * Adds the partial tick for smooth rendering and clamps to 0..1, e.g. 20 ticks, partial 0.5
     * and a maximum of 40 give 0.5125; the negative idle maximum clamps to 0.
     */
    public float getInterpolatedClientProgress(float partialTick, int slot) {
        return Mth.clamp((clientCastingTicks[slot] + partialTick) / castingMaxTicks[slot], 0f, 1f);
    }

    @Override
    protected void clientTick() {
        for (int i = 0; i < getSlots(); i++) {
            clientSlotTick(i);
        }
    }

    /**
     * The local counter runs ahead between updates; in this class castingTicks is only written on
     * the client by loadAdditional, so a differing value means fresh data arrived and the local
     * counter is corrected to it.
     */
    protected void clientSlotTick(int slot) {
        if (isSolidifying[slot]) {
            clientCastingTicks[slot]++;
        }

        if (castingTicks[slot] != lastServerCastingTicks[slot]) {
            lastServerCastingTicks[slot] = castingTicks[slot];
            clientCastingTicks[slot] = castingTicks[slot];
        }
    }

    protected void serverSlotTick(int slot) {
        if (isSolidifying[slot]) {
            castingTicks[slot]++;
            // Marks the entity changed only every tenth tick, so the saved count can trail the
            // live one by up to nine ticks.
            if (castingTicks[slot] % 10 == 0) {
                this.setChanged();
            }
        }
        // Example: with castingMaxTicks 40 the counter reaches 40 on the fortieth solidifying
        // tick, the slot resets to 0 and -109, and the output is placed only if the recipe still
        // matches.
        if (castingTicks[slot] == castingMaxTicks[slot]) {
            castingTicks[slot] = 0;
            castingMaxTicks[slot] = -109;
            if (level == null) {
                return;
            }
            RecipeManager recipeManager = level.getRecipeManager();
            // The recipe is looked up again at completion with the tank's current fluid; if it no
            // longer matches, the slot goes back to idle and the fluid is kept.
            CastingRecipeInput castingRecipeInput = new CastingRecipeInput(new ItemStack(getBlockState().getBlock()), fluidTanks[slot].getFluid());
            Optional<RecipeHolder<CastingRecipe>> recipe = recipeManager.getRecipeFor(MILFRecipeTypes.CASTING, castingRecipeInput, level);
            if (recipe.isPresent()) {
                // The output assembled when the cast started is used, not a fresh assembly;
                // solidifying is cleared below whether or not the recipe still matched.
                fluidTanks[slot].setFluid(FluidStack.EMPTY);
                itemHandler.setStackInSlot(slot, currentOutputs[slot]);
                currentOutputs[slot] = ItemStack.EMPTY;
            }
            isSolidifying[slot] = false;
            setChanged();
        }
    }

    @Override
    protected void serverTick() {
        for (int i = 0; i < getSlots(); i++) {
            serverSlotTick(i);
        }
    }

    /**
     * Applies the same capacity to every tank and records it so it is saved and restored.
     */
    public void setCapacity(int capacity) {
        for (FluidTank fluidTank : fluidTanks) fluidTank.setCapacity(capacity);
        this.capacity = capacity;
    }

    /**
     * A slot counts as finished when it is not solidifying, holds an item and its tank is empty.
     * With no finished slot nothing changes and false is returned; otherwise each finished slot's
     * item and the shared remains are dropped, the block becomes air and the shatter sound plays.
     * Items of unfinished slots and any fluid are not dropped by this method.
     */
    @Override
    public boolean tryExtract() {
        if (level == null) {
            return false;

        }
        boolean[] hasOutput = new boolean[slots];
        boolean shouldExtract = false;
        for (int i = 0; i < getSlots(); i++) {
            if (!(isSolidifying[i] || itemHandler.getStackInSlot(i).isEmpty()) && fluidTanks[i].isEmpty()) {
                hasOutput[i] = true;
                shouldExtract = true;
            }
        }
        if (!shouldExtract) {
            return false;
        }
        for (int i = 0; i < getSlots(); i++) {
            if (hasOutput[i]) {
                Block.popResource(level, worldPosition, itemHandler.getStackInSlot(i));
            }
        }
        Block.popResource(level, worldPosition, moldRemains);
        // UPDATE_ALL updates neighbours and sends the change to clients; the block entity goes
        // with the block.
        level.setBlock(worldPosition, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.playSound(null, worldPosition, SoundEvents.DECORATED_POT_SHATTER, SoundSource.BLOCKS);
        return true;
    }


    /**
     * Booleans go into a byte array as 1 or 0, and empty stacks are written with saveOptional so
     * every slot keeps its position in the lists.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag fluids = new ListTag();
        for (int i = 0; i < slots; i++) {
            fluids.add(fluidTanks[i].writeToNBT(registries, new CompoundTag()));
        }
        tag.put("fluids", fluids);
        tag.putInt("capacity", capacity);
        tag.putIntArray("castingTicks", castingTicks);
        tag.putIntArray("castingMaxTicks", castingMaxTicks);
        byte[] solidifyingBytes = new byte[slots];
        for (int i = 0; i < slots; i++) {
            solidifyingBytes[i] = (byte) (isSolidifying[i] ? 1 : 0);
        }
        tag.putByteArray("isSolidifying", solidifyingBytes);

        ListTag outputs = new ListTag();
        for (int i = 0; i < slots; i++) {
            outputs.add(currentOutputs[i].saveOptional(registries));
        }
        tag.put("currentOutputs", outputs);
        tag.put("moldRemains", moldRemains.saveOptional(registries));
    }

    /**
     * Every key is optional so partial tags still load. Capacity reaches all tanks before their
     * fluids are read. A short isSolidifying array leaves later slots false and a short outputs
     * list leaves them empty, while a short fluids list leaves later tanks as they were.
     */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("capacity")) {
            capacity = tag.getInt("capacity");
            setCapacity(capacity);
        }
        if (tag.contains("castingTicks")) {
            castingTicks = tag.getIntArray("castingTicks");
            // The client's local counter restarts from the loaded server value.
            clientCastingTicks = tag.getIntArray("castingTicks");
        }
        if (tag.contains("castingMaxTicks")) {
            castingMaxTicks = tag.getIntArray("castingMaxTicks");
        }
        if (tag.contains("isSolidifying")) {
            byte[] byteArray = tag.getByteArray("isSolidifying");
            for (int i = 0; i < slots; i++) {
                isSolidifying[i] = i < byteArray.length && byteArray[i] != 0;
            }
        }
        if (tag.contains("fluids")) {
            ListTag list = tag.getList("fluids", Tag.TAG_COMPOUND);
            for (int i = 0; i < slots && i < list.size(); i++) {
                fluidTanks[i].readFromNBT(registries, list.getCompound(i));
            }
        }
        if (tag.contains("currentOutputs")) {
            ListTag list = tag.getList("currentOutputs", Tag.TAG_COMPOUND);
            for (int i = 0; i < slots; i++) {
                currentOutputs[i] = i < list.size() ? ItemStack.parseOptional(registries, list.getCompound(i)) : ItemStack.EMPTY;
            }
        }
        if (tag.contains("moldRemains")) {
            // An empty compound is what saveOptional writes for an empty stack, so it maps to
            // EMPTY instead of being parsed.
            if (tag.getCompound("moldRemains").isEmpty()) {
                moldRemains = ItemStack.EMPTY;
            } else {
                moldRemains = ItemStack.parse(registries, tag.getCompound("moldRemains")).orElse(ItemStack.EMPTY);
            }
        }
    }

    /**
     * Copies every tank and item slot into the item's components so the item form does not share
     * stacks with this entity; list positions match slot indices.
     */
    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        List<FluidStack> fluids = new ArrayList<>();
        for (int i = 0; i < slots; i++) {
            FluidTank fluidTank = fluidTanks[i];
            FluidStack fluidStack = fluidTank.getFluid();
            fluids.add(fluidStack.copy());
        }

        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < slots; i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            stacks.add(stack.copy());
        }

        components.set(MILFDataComponents.FLUIDS, new MultiFluidContents(fluids));
        components.set(MILFDataComponents.STACKS, ItemContainerContents.fromItems(stacks));
        components.set(MILFDataComponents.SINGLE_STACK, new StoredItem(moldRemains.copy()));
    }

    /**
     * Entries missing from the components become empty, so a short list clears the remaining
     * slots, and the remains default to an empty stack.
     */
    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);
        MultiFluidContents fluids = componentInput.getOrDefault(MILFDataComponents.FLUIDS, MultiFluidContents.EMPTY);

        List<FluidStack> fluidStacks = fluids.fluids();
        for (int i = 0; i < slots; i++) {
            FluidStack fluid = i < fluidStacks.size() ? fluidStacks.get(i) : FluidStack.EMPTY;
            fluidTanks[i].setFluid(fluid);
        }

        ItemContainerContents stacks = componentInput.getOrDefault(MILFDataComponents.STACKS, ItemContainerContents.EMPTY);
        for (int i = 0; i < slots; i++) {
            ItemStack itemStack = i < stacks.getSlots() ? stacks.getStackInSlot(i) : ItemStack.EMPTY;
            itemHandler.setStackInSlot(i, itemStack);
        }
        moldRemains = componentInput.getOrDefault(MILFDataComponents.SINGLE_STACK, new StoredItem(ItemStack.EMPTY.copy())).stack();
    }

    /**
     * Server only: rechecks every slot so a tank holding a matching fluid that is not yet
     * solidifying starts its cast after loading; slots already solidifying keep their timer.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        if (level != null && !level.isClientSide) {
            checkCurrentRecipes();
        }
    }

    /**
     * Item slots accept nothing through isItemValid and hold at most one item; outputs arrive
     * through setStackInSlot from serverSlotTick, and any change marks the block entity for
     * saving.
     */
    public class AbstractMultislotCastableMoldItemHandler extends AbstractBEItemHandler {


        public AbstractMultislotCastableMoldItemHandler(int size) {
            super(size);
        }

        @Override
        protected boolean testInput(ItemStack stack) {
            // Delegates to slot 0's validity, which is always false here.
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

        @Override
        protected void onContentsChanged(int slot) {
            AbstractMultislotCastableMoldBlockEntity.this.setChanged();

        }
    }

    /**
     * Exposes one tank per slot; only tanks whose slot is not solidifying take part in fill and
     * drain, and fill also needs the slot's item to be empty.
     */
    public class AbstractMultislotCastableMoldFluidHandler implements IFluidHandler {

        @Override
        public int getTanks() {
            return AbstractMultislotCastableMoldBlockEntity.this.getSlots();
        }

        @Override
        public @NotNull FluidStack getFluidInTank(int tank) {
            return AbstractMultislotCastableMoldBlockEntity.this.fluidTanks[tank].getFluid();
        }

        @Override
        public int getTankCapacity(int tank) {
            return AbstractMultislotCastableMoldBlockEntity.this.fluidTanks[tank].getCapacity();
        }

        @Override
        public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
            return !AbstractMultislotCastableMoldBlockEntity.this.isSolidifying[tank] && AbstractMultislotCastableMoldBlockEntity.this.itemHandler.getStackInSlot(tank).isEmpty();
        }

        /**
         * Fills only the lowest-index eligible tank that would accept some of the resource and
         * never splits across tanks. Example: 300 offered to an empty 250 tank fills 250 and
         * returns 250; the other 50 is not passed to the next slot.
         */
        @Override
        public int fill(FluidStack resource, FluidAction action) {
            for (int i = 0; i < AbstractMultislotCastableMoldBlockEntity.this.getSlots(); i++) {
                if (AbstractMultislotCastableMoldBlockEntity.this.itemHandler.getStackInSlot(i).isEmpty() && !AbstractMultislotCastableMoldBlockEntity.this.isSolidifying(i)) {
                    if (AbstractMultislotCastableMoldBlockEntity.this.fluidTanks[i].fill(resource, FluidAction.SIMULATE) != 0) {
                        return AbstractMultislotCastableMoldBlockEntity.this.fluidTanks[i].fill(resource, action);
                    }
                }
            }
            return 0;
        }

        @Override
        public @NotNull FluidStack drain(FluidStack resource, FluidAction action) {
            // Drains from the first non-solidifying tank whose simulated drain yields fluid; a
            // slot holding a finished item can still be drained.
            for (int i = 0; i < AbstractMultislotCastableMoldBlockEntity.this.getSlots(); i++) {
                if (!AbstractMultislotCastableMoldBlockEntity.this.isSolidifying(i) && !AbstractMultislotCastableMoldBlockEntity.this.fluidTanks[i].drain(resource, FluidAction.SIMULATE).isEmpty()) {
                    return AbstractMultislotCastableMoldBlockEntity.this.fluidTanks[i].drain(resource, action);
                }
            }
            return FluidStack.EMPTY;
        }

        @Override
        public @NotNull FluidStack drain(int maxDrain, FluidAction action) {
            for (int i = 0; i < AbstractMultislotCastableMoldBlockEntity.this.getSlots(); i++) {
                if (!AbstractMultislotCastableMoldBlockEntity.this.isSolidifying(i) && !AbstractMultislotCastableMoldBlockEntity.this.fluidTanks[i].drain(maxDrain, FluidAction.SIMULATE).isEmpty()) {
                    return AbstractMultislotCastableMoldBlockEntity.this.fluidTanks[i].drain(maxDrain, action);
                }
            }
            return FluidStack.EMPTY;
        }
    }

    public class AbstractMultislotCastableMoldFluidTank extends FluidTank {

        private final int slot;

        public AbstractMultislotCastableMoldFluidTank(int capacity, int slot) {
            super(capacity);
            this.slot = slot;
        }

        /**
         * Every change to this tank's contents reruns the recipe check for its own slot, which is
         * how filling starts a cast.
         */
        @Override
        protected void onContentsChanged() {
           checkCurrentRecipeInSlot(this.slot);
        }
    }

    /**
     * The recipe input is a stack of this mold's own block plus the slot's fluid. On a match with
     * an idle slot, the recipe's time, the assembled output and the remains are captured at that
     * moment; a slot already solidifying is left alone. The entity is marked changed either way.
     */
    protected void checkCurrentRecipeInSlot(int slot) {
        if (level == null) {
            return;
        }
        RecipeManager recipeManager = level.getRecipeManager();
        CastingRecipeInput castingRecipeInput = new CastingRecipeInput(new ItemStack(getBlockState().getBlock()), fluidTanks[slot].getFluid());
        Optional<RecipeHolder<CastingRecipe>> recipe = recipeManager.getRecipeFor(MILFRecipeTypes.CASTING, castingRecipeInput, level);
        if (recipe.isPresent() && !isSolidifying[slot]) {
            isSolidifying[slot] = true;
            castingMaxTicks[slot] = recipe.get().value().time();
            currentOutputs[slot] = recipe.get().value().assemble(castingRecipeInput, level.registryAccess());
            moldRemains = recipe.get().value().moldRemains().copy();
        }
        this.setChanged();
    }

    public void checkCurrentRecipes() {
        for (int i = 0; i < slots; i++) {
            checkCurrentRecipeInSlot(i);
        }
    }
}
