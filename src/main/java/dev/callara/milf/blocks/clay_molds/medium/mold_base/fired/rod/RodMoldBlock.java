/*
 * Defines the fired four-slot rod mold block and ties it to RodMoldBlockEntity, which holds its
 * state. newBlockEntity creates that entity. registerCapabilities exposes the entity's fluid
 * handler and item handler to other blocks. getTicker gives the game a static tick method on the
 * entity, choosing the client or server variant by side.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.rod;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.AbstractMultislotMoldBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;

public class RodMoldBlock extends AbstractMultislotMoldBlock implements CapabilityProvider {
    /**
     * Built by simpleCodec from the properties-only constructor; codec() returns it so the block
     * can be serialised from its properties alone.
     */
    public static final MapCodec<RodMoldBlock> CODEC = simpleCodec(RodMoldBlock::new);

    public RodMoldBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected int getSlots() {
        // Same slot count of four that RodMoldBlockEntity.getSlots reports.
        return 4;
    }

    @Override
    protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState blockState) {
        return new RodMoldBlockEntity(pos, blockState);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Both handlers are registered against the CLAY_MOLD_ROD entity type, and the lambdas
        // ignore direction, so every side of the block reaches the same fluid handler and the same
        // item handler.
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                MILFBlockEntities.CLAY_MOLD_ROD.get(),
                (blockEntity, direction) -> blockEntity.getFluidHandler()
        );
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                MILFBlockEntities.CLAY_MOLD_ROD.get(),
                (blockEntity, direction) -> blockEntity.getItemHandler()
        );
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // createTickerHelper returns a ticker only when the requested type is CLAY_MOLD_ROD, and
        // null otherwise; this side check decides which static method runs.
        if ( level.isClientSide() ) {
            return createTickerHelper(blockEntityType, MILFBlockEntities.CLAY_MOLD_ROD.get(), RodMoldBlockEntity::clientTick);
        }
        return createTickerHelper(blockEntityType, MILFBlockEntities.CLAY_MOLD_ROD.get(), RodMoldBlockEntity::serverTick);
    }
}
