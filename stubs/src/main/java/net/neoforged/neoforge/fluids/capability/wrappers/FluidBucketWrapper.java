// Stand-in for NeoForge's FluidBucketWrapper: a bucket as a fluid handler; it fills and empties only whole (1000 mB).
package net.neoforged.neoforge.fluids.capability.wrappers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class FluidBucketWrapper implements IFluidHandlerItem {
    public static final int BUCKET_VOLUME = 1000;
    protected ItemStack container;

    public FluidBucketWrapper(ItemStack container) { this.container = container; }

    @Override public ItemStack getContainer() { return container; }
    @Override public int getTanks() { return 1; }
    @Override public int getTankCapacity(int tank) { return BUCKET_VOLUME; }
    @Override public boolean isFluidValid(int tank, FluidStack stack) { return true; }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return container.getItem() instanceof BucketItem bucket && bucket.getFluid() != Fluids.EMPTY ? new FluidStack(bucket.getFluid(), BUCKET_VOLUME) : FluidStack.EMPTY;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (container.getCount() != 1 || resource.getAmount() < BUCKET_VOLUME || !getFluidInTank(0).isEmpty()) return 0;
        // The filled bucket is the first BucketItem in the item registry whose fluid is the
        // resource's fluid, so a fluid with no such item cannot be filled. NeoForge instead asks
        // the fluid for its bucket item.
        ItemStack filled = BuiltInRegistries.ITEM.stream().filter(item -> item instanceof BucketItem bucket && bucket.getFluid() == resource.getFluid()).findFirst().map(ItemStack::new).orElse(ItemStack.EMPTY);
        if (filled.isEmpty()) return 0;
        if (action.execute()) container = filled;
        return BUCKET_VOLUME;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return FluidStack.isSameFluidSameComponents(resource, getFluidInTank(0)) ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack contained = getFluidInTank(0);
        if (container.getCount() != 1 || maxDrain < BUCKET_VOLUME || contained.isEmpty()) return FluidStack.EMPTY;
        if (action.execute()) container = new ItemStack(Items.BUCKET);
        return contained;
    }
}
