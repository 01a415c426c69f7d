/*
 * Creates the mold base block and ties it to MoldBaseBlockEntity through the CLAY_MOLD_BASE block
 * entity type. newBlockEntity creates the entity when the block is placed. getTicker sends each
 * tick to the entity's client or server tick, depending on the side. registerCapabilities exposes
 * the entity's fluid tank and item handler to neighbours. All three use the same registered type,
 * so the capabilities and tickers only ever reach entities of this block's kind.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.base;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.AbstractFiredMoldBaseBlock;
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

public class MoldBaseBlock extends AbstractFiredMoldBaseBlock implements CapabilityProvider {
    /**
     * Built by simpleCodec from the properties-only constructor; codec() hands it back for block
     * serialization.
     */
    public static final MapCodec<MoldBaseBlock> CODEC = simpleCodec(MoldBaseBlock::new);

    public MoldBaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The provider ignores the direction, so every side sees the same tank. Registration is
        // keyed on the block entity type rather than on this block instance.
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                MILFBlockEntities.CLAY_MOLD_BASE.get(),
                (blockEntity, direction) -> blockEntity.getFluidTank()
        );
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                MILFBlockEntities.CLAY_MOLD_BASE.get(),
                (blockEntity, direction) -> blockEntity.getItemHandler()
        );
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState blockState, @NotNull BlockEntityType<T> blockEntityType) {
        if(level.isClientSide()){
            // createTickerHelper returns a ticker only when the requested type equals
            // CLAY_MOLD_BASE and null otherwise, so entities of any other type get no tick from
            // this block.
            return createTickerHelper(blockEntityType, MILFBlockEntities.CLAY_MOLD_BASE.get(), (tickLevel, blockPos, tickState, moldBaseBlockEntity) -> MoldBaseBlockEntity.clientTick(tickLevel,blockPos,tickState,moldBaseBlockEntity));
        }
        return createTickerHelper(blockEntityType, MILFBlockEntities.CLAY_MOLD_BASE.get(), (tickLevel, blockPos, tickState, moldBaseBlockEntity) -> MoldBaseBlockEntity.serverTick(tickLevel,blockPos,tickState,moldBaseBlockEntity));
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(@NotNull BlockPos blockPos, @NotNull BlockState blockState) {
        return new MoldBaseBlockEntity(blockPos, blockState);
    }
}
