/*
 * A waterskin holding up to one bucket of water in its FLUID component. Used while looking at a
 * water source it fills up; as an item fluid handler (tank 0, water only) it can be poured into
 * any block that takes fluid from a held container, and the milf:fluid item property reads it.
 */
package dev.callara.milf.items;

import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFDataComponents;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

/**
 * The water amount lives in the stack's FLUID component and is read and written through a fresh
 * FluidHandlerItemStack each time.
 */
public class WaterskinItem extends Item implements CapabilityProvider {

    /**
     * Measured in millibuckets, so 1000 is one bucket.
     */
    public static final int CAPACITY = 1000;

    public WaterskinItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // SOURCE_ONLY makes the ray stop at source blocks and pass through flowing fluid, so only
        // a source can fill the skin.
        BlockHitResult hitResult = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hitResult.getType() != HitResult.Type.BLOCK || !level.getFluidState(hitResult.getBlockPos()).is(Fluids.WATER)) {
            // Pass leaves the use to other handling when no water source is targeted.
            return InteractionResultHolder.pass(stack);
        }
        // Offers a full bucket and gets back the amount that fit. An empty skin takes 1000, one
        // holding 400 takes 600, and a full one takes 0, so the use fails with no sound.
        if (fluidHandler(stack).fill(new FluidStack(Fluids.WATER, CAPACITY), IFluidHandler.FluidAction.EXECUTE) == 0) {
            return InteractionResultHolder.fail(stack);
        }
        level.playSound(player, player.getX(), player.getY(), player.getZ(), SoundEvents.BUCKET_FILL, SoundSource.NEUTRAL, 1, 1);
        // This use runs on both sides; sidedSuccess gives SUCCESS on the client, which swings the
        // arm, and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    private static FluidHandlerItemStack fluidHandler(ItemStack stack) {
        return new FluidHandlerItemStack(MILFDataComponents.FLUID, stack, CAPACITY) {
            @Override
            public boolean canFillFluidType(FluidStack fluid) {
                return fluid.is(Fluids.WATER);
            }
        };
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Each capability query builds a handler bound to that stack; the context argument is
        // unused.
        event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> fluidHandler(stack), this);
    }
}
