/*
 * Block side of the fired bloomery. At placement it records in FIRE_PIT_PART whether a fire pit
 * lies directly below. It creates a BloomeryBaseBlockEntity and runs that entity's serverTick only
 * on the server, which is what drives smelting. It also exposes the entity's two-slot item handler
 * to automation. The entity itself checks on every tick whether the fire pit below is lit.
 */
package dev.callara.milf.blocks.bloomery.fired;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.bloomery.AbstractBloomeryBaseBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * A fired bloomery base: on a lit fire pit it turns its ore and a bloomery coal into the bloomery
 * recipe's output.
 */
public class BloomeryBaseBlock extends AbstractBloomeryBaseBlock implements CapabilityProvider {
    public static final MapCodec<BloomeryBaseBlock> CODEC = simpleCodec(BloomeryBaseBlock::new);

    public BloomeryBaseBlock(Properties properties) {
        super(properties);
        // FIRE_PIT_PART is declared by the parent block. It starts false here, and
        // getStateForPlacement is the only place this class sets it.
        registerDefaultState(defaultBlockState().setValue(FIRE_PIT_PART, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The flag is true only when the block directly below is a fire pit: placed on a fire pit
        // gives true, placed on stone gives false. Nothing in this class checks it again later.
        return defaultBlockState().setValue(FIRE_PIT_PART, context.getLevel().getBlockState(context.getClickedPos().below()).is(MILFBlocks.FIRE_PIT));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BloomeryBaseBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Client levels get no ticker, so all bloom progress is computed on the server.
        // createTickerHelper also yields null when type is not the bloomery base type.
        return level.isClientSide() ? null : createTickerHelper(type, MILFBlockEntities.BLOOMERY_BASE.get(), BloomeryBaseBlockEntity::serverTick);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so every face reaches the same handler.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, MILFBlockEntities.BLOOMERY_BASE.get(), (blockEntity, side) -> blockEntity.getItemHandler());
    }
}
