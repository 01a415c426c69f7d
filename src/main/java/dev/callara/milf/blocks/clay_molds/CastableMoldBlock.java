package dev.callara.milf.blocks.clay_molds;

import dev.callara.milf.recipes.casting.CastingRecipe;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.FluidContainerUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

/**
 * A block whose block entity is a CastableMoldBE: a held fluid container pours into it, and using
 * it once the cast is done breaks it open.
 */
public interface CastableMoldBlock {
    /**
     * Pours from the held container as much as the mold takes, up to what the first casting recipe
     * of this mold using the fluid needs, if the mold has room for a cast. The client only answers
     * whether it would.
     */
    default boolean interactWithFluidHandler(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof CastableMoldBE mold) || !mold.canCastInto()) return false;
        IFluidHandlerItem container = stack.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM);
        if (container == null) return false;

        IFluidHandler target = mold.getFluidHandler();
        FluidStack poured = container.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE);
        if (poured.isEmpty()) return false;
        ItemStack moldItem = new ItemStack(state.getBlock());
        Optional<CastingRecipe> recipe = level.getRecipeManager().getAllRecipesFor(MILFRecipeTypes.CASTING).stream()
                .map(holder -> holder.value())
                .filter(casting -> casting.mold().test(moldItem) && casting.fluid().ingredient().test(poured))
                .findFirst();
        if (recipe.isEmpty()) return false;

        FluidStack offered = poured.copyWithAmount(Math.min(poured.getAmount(), recipe.get().fluid().amount()));
        return FluidContainerUtil.pour(container, offered, target, stack, level, pos, player, hand);
    }

    /**
     * Breaks the mold open through its block entity, on both sides as the block entity decides;
     * false when there is nothing to take yet.
     */
    default boolean tryExtract(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return level.getBlockEntity(pos) instanceof CastableMoldBE mold && mold.tryExtract();
    }
}
