/*
 * Provides the block entity for the fired anvil mold, bound to the CLAY_MOLD_ANVIL_FULL type with
 * a 4000 initial capacity. Its static tick methods match the ticker signature and pass straight to
 * the inherited instance tick methods.
 */
package dev.callara.milf.blocks.clay_molds.medium.anvil_molds.fired;

import dev.callara.milf.blocks.clay_molds.AbstractCastableMoldBlockEntity;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AnvilMoldBlockEntity extends AbstractCastableMoldBlockEntity {
	public AnvilMoldBlockEntity(BlockPos pos, BlockState blockState) {
		super(MILFBlockEntities.CLAY_MOLD_ANVIL_FULL.get(), pos, blockState);
	}

	@Override
	protected int getInitialCapacity() {
		// The renderer divides by this same 4000 to get the fill fraction.
		return 4000;
	}

	/**
	 * Level, position and state are not used here, because the instance tick works on its own
	 * fields.
	 */
	public static void serverTick(Level level, BlockPos pos, BlockState state, AnvilMoldBlockEntity anvilMoldBlockEntity) {
		anvilMoldBlockEntity.serverTick();
	}

	public static void clientTick(Level level, BlockPos pos, BlockState state, AnvilMoldBlockEntity anvilMoldBlockEntity) {
		anvilMoldBlockEntity.clientTick();
	}
}
