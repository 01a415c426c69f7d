/*
 * Decides what a click on the basin does before the shared item logic sees it, creates its
 * StoneBasinBlockEntity, picks that entity's ticker per side, and exposes its item handler and
 * fluid tank as capabilities. Clicks are checked in order: stir, then pour from a fluid container,
 * then ItemHandlingBlock's insert and extract.
 */
package dev.callara.milf.blocks.basin;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.ItemHandlerBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.util.FluidContainerUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

/**
 * A stone basin: four items and a fluid go in, and stirring them by hand crafts the basin recipe
 * they match. A held fluid container is poured into the basin's tank; an empty hand takes items
 * back out, unless the basin holds a recipe, when the same gesture is the stir.
 */
public class StoneBasinBlock extends ItemHandlerBlock implements CapabilityProvider {
    /**
     * Built by simpleCodec from the block properties alone, as the block has no other settings.
     */
    public static final MapCodec<StoneBasinBlock> CODEC = simpleCodec(StoneBasinBlock::new);
    /**
     * 14 by 8 by 14 pixels: half a block high, inset one pixel from each side.
     */
    private static final VoxelShape SHAPE = box(1, 0, 1, 15, 8, 15);

    public StoneBasinBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StoneBasinBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof StoneBasinBlockEntity basin)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // canStir is checked first, so the parent's extraction never runs on a basin that can be
        // stirred; the click is reported as handled with nothing moved here.
        if (stack.isEmpty() && basin.canStir()) {
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        }
        // The capability is asked of a one-item copy, so the query sees a single container's
        // content even when several are held.
        IFluidHandlerItem container = stack.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM);
        if (container == null) {
            // Items that hold no fluid fall through to the shared insert and extract logic.
            return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
        }
        // A dry run capped at the tank's free space: with 300 units free and 1000 in the
        // container, at most 300 are offered.
        FluidStack poured = container.drain(basin.getFluidTank().getSpace(), IFluidHandler.FluidAction.SIMULATE);
        if (!FluidContainerUtil.pour(container, poured, basin.getFluidTank(), stack, level, pos, player, hand)) {
            // A failed pour still ends the click, so nothing else is done with the held container.
            return ItemInteractionResult.CONSUME;
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Each side gets its own tick method; createTickerHelper gives no ticker for any other
        // block entity type.
        return level.isClientSide()
                ? createTickerHelper(type, MILFBlockEntities.STONE_BASIN.get(), StoneBasinBlockEntity::clientTick)
                : createTickerHelper(type, MILFBlockEntities.STONE_BASIN.get(), StoneBasinBlockEntity::serverTick);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so every face reaches the same handler and tank.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, MILFBlockEntities.STONE_BASIN.get(), (blockEntity, side) -> blockEntity.getItemHandler());
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, MILFBlockEntities.STONE_BASIN.get(), (blockEntity, side) -> blockEntity.getFluidTank());
    }
}
