/*
 * Creates the three-slot ingot mold block and wires IngotMoldBlockEntity into the world under the
 * CLAY_MOLD_INGOT type. newBlockEntity creates the entity, getTicker routes each tick to the
 * entity's static client or server tick, and registerCapabilities exposes the entity's fluid and
 * item handlers. The slot count of 3 is also returned by IngotMoldBlockEntity.getSlots. Changing
 * one without the other leaves the block and its entity reporting different counts.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.ingot;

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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IngotMoldBlock extends AbstractMultislotMoldBlock implements CapabilityProvider {
    public static final MapCodec<IngotMoldBlock> CODEC = simpleCodec(IngotMoldBlock::new);

    public IngotMoldBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected int getSlots() {
        return 3;
    }

    @Override
    protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(@NotNull BlockPos blockPos, @NotNull BlockState blockState) {
        return new IngotMoldBlockEntity(blockPos, blockState);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The mold base exposes its fluid tank directly, but this block exposes getFluidHandler
        // from the multislot entity. The direction is ignored, so every side gets the same
        // handler.
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                MILFBlockEntities.CLAY_MOLD_INGOT.get(),
                (blockEntity, direction) -> blockEntity.getFluidHandler()
        );
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                MILFBlockEntities.CLAY_MOLD_INGOT.get(),
                (blockEntity, direction) -> blockEntity.getItemHandler()
        );
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState blockState, @NotNull BlockEntityType<T> blockEntityType) {
        // Both branches build the ticker with createTickerHelper, which yields null for any type
        // other than CLAY_MOLD_INGOT.
        if(level.isClientSide()){
            return createTickerHelper(blockEntityType, MILFBlockEntities.CLAY_MOLD_INGOT.get(), (tickLevel, blockPos, tickState, ingotMoldBlockEntity) -> IngotMoldBlockEntity.clientTick(tickLevel,blockPos,tickState,ingotMoldBlockEntity));
        }
        return createTickerHelper(blockEntityType, MILFBlockEntities.CLAY_MOLD_INGOT.get(), (tickLevel, blockPos, tickState, ingotMoldBlockEntity) -> IngotMoldBlockEntity.serverTick(tickLevel,blockPos,tickState,ingotMoldBlockEntity));
    }
}
