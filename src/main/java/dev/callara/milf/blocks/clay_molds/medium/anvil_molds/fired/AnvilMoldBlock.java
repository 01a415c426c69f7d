/*
 * Provides the fired anvil mold block, linking it to its block entity type. It picks a client or
 * server ticker and exposes the block entity's fluid tank and item handler as capabilities. A use
 * with an item first tries fluid transfer, then extracting the cast item, and only then falls back
 * to the parent behaviour. The nested block item gives each stack its own fluid handler, kept in a
 * data component.
 */
package dev.callara.milf.blocks.clay_molds.medium.anvil_molds.fired;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;
import dev.callara.milf.blocks.clay_molds.AbstractClayMoldBlockItem;
import dev.callara.milf.blocks.clay_molds.CastableMoldBlock;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.AbstractAnvilMoldBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnvilMoldBlock extends AbstractAnvilMoldBlock implements CapabilityProvider, CastableMoldBlock {
	/**
	 * simpleCodec builds the codec from this constructor, and codec() returns it.
	 */
	public static final MapCodec<AnvilMoldBlock> CODEC = simpleCodec(AnvilMoldBlock::new);

	public AnvilMoldBlock(Properties properties) {
		super(properties);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
		// createTickerHelper returns a ticker only when the queried type is CLAY_MOLD_ANVIL_FULL.
		// Each side forwards to its own static tick method on the block entity.
		if (level.isClientSide())
			return createTickerHelper(blockEntityType, MILFBlockEntities.CLAY_MOLD_ANVIL_FULL.get(), (levelArg, pos, stateArg, blockEntity) -> AnvilMoldBlockEntity.clientTick(levelArg, pos, stateArg, blockEntity));
		else
			return createTickerHelper(blockEntityType, MILFBlockEntities.CLAY_MOLD_ANVIL_FULL.get(), (levelArg, pos, stateArg, blockEntity) -> AnvilMoldBlockEntity.serverTick(levelArg, pos, stateArg, blockEntity));
	}

	@Override
	protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
		return CODEC;
	}

	@Override
	public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new AnvilMoldBlockEntity(pos, state);
	}

	@Override
	protected @NotNull ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
		// Fluid transfer is tried before extraction, so an item that can hold fluid fills or
		// drains the mold rather than taking the cast. Each call returns true when it handled the
		// use.
		if (interactWithFluidHandler(stack, state, level, pos, player, hand, hitResult))
			return ItemInteractionResult.SUCCESS;

		if (tryExtract(stack, state, level, pos, player, hand, hitResult))
			return ItemInteractionResult.SUCCESS;

		// If neither step handled the item, the parent decides the result.
		return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
	}

	@Override
	public void registerCapabilities(RegisterCapabilitiesEvent event) {
		// The direction argument is ignored, so every side and the null side get the same tank and
		// item handler.
		event.registerBlockEntity(
				Capabilities.FluidHandler.BLOCK,
				MILFBlockEntities.CLAY_MOLD_ANVIL_FULL.get(),
				(blockEntity, direction) -> blockEntity.getFluidTank()
		);
		event.registerBlockEntity(
				Capabilities.ItemHandler.BLOCK,
				MILFBlockEntities.CLAY_MOLD_ANVIL_FULL.get(),
				(blockEntity, direction) -> blockEntity.getItemHandler()
		);
	}

	/**
	 * The 4000 capacity matches the block entity's initial capacity and the renderer's fill
	 * divisor.
	 */
	public static class AnvilMoldBlockItem extends AbstractClayMoldBlockItem {
		public AnvilMoldBlockItem(Block block, Properties properties) {
			super(block, properties, 4000);
		}

		@Override
		public void registerCapabilities(RegisterCapabilitiesEvent event) {
			// Each stack query builds a new FluidHandlerItemStack over the stack's FLUID
			// component, using the inherited capacity field.
			event.registerItem(Capabilities.FluidHandler.ITEM, (stack, ignored) -> new FluidHandlerItemStack(MILFDataComponents.FLUID, stack, capacity), this);
		}
	}
}
