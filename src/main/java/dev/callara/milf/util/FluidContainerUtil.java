package dev.callara.milf.util;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

/**
 * Pouring from a held fluid container into a block's fluid handler, shared by the blocks that take
 * fluid from the player's hand.
 */
public class FluidContainerUtil {
    /**
     * Pours as much of the offered fluid as the target takes from container, a one-item copy of
     * the held stack; the server fills the target and hands back the emptied container. False when
     * nothing would go in; the client only answers whether it would.
     */
    public static boolean pour(IFluidHandlerItem container, FluidStack offered, IFluidHandler target, ItemStack stack, Level level, BlockPos pos, Player player, InteractionHand hand) {
        int accepted = target.fill(offered, IFluidHandler.FluidAction.SIMULATE);
        if (accepted <= 0 || container.drain(accepted, IFluidHandler.FluidAction.EXECUTE).getAmount() != accepted) return false;
        if (!level.isClientSide()) {
            target.fill(offered.copyWithAmount(accepted), IFluidHandler.FluidAction.EXECUTE);
            if (!player.hasInfiniteMaterials()) {
                stack.shrink(1);
                if (stack.isEmpty()) player.setItemInHand(hand, container.getContainer());
                else if (!player.getInventory().add(container.getContainer())) player.drop(container.getContainer(), false);
            }
            level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS);
        }
        return true;
    }
}
