/*
 * Block for the fired kiln: a directional, item-handling block with an extra boolean state
 * CONTAINS_BLOCK that is false both by default and on placement. It creates a KilnBlockEntity and
 * gives a ticker only on the server, whose serverTick keeps CONTAINS_BLOCK up to date and heats
 * the kiln. It also exposes the block entity's item handler as the item-handler capability, the
 * same handler for every side.
 */
package dev.callara.milf.blocks.kiln.fired;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;
import dev.callara.milf.blocks.DirectionalItemHandlerBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * A fired kiln over a fire pit: it smelts its item, or heats the clay crucible set into its top
 * (CONTAINS_BLOCK).
 */
public class KilnBlock extends DirectionalItemHandlerBlock implements CapabilityProvider {
    /**
     * Codec built from the properties constructor; codec() returns it.
     */
    public static final MapCodec<KilnBlock> CODEC = simpleCodec(KilnBlock::new);
    public static final BooleanProperty CONTAINS_BLOCK = BooleanProperty.create("contains_block");

    public KilnBlock(Properties properties) {
        super(properties);
        // The parent constructor has already built the state definition through
        // createBlockStateDefinition, so CONTAINS_BLOCK exists here; setting a property missing
        // from the definition would throw.
        registerDefaultState(defaultBlockState().setValue(CONTAINS_BLOCK, false));
    }

    @Override
    protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent adds its own properties first; dropping this call would leave the block
        // without them.
        super.createBlockStateDefinition(builder);
        builder.add(CONTAINS_BLOCK);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A newly placed kiln starts without a crucible; the server tick sets the flag once it
        // finds one above.
        return super.getStateForPlacement(context).setValue(CONTAINS_BLOCK, false);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new KilnBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, so smelting and crucible heating run only on the server;
        // createTickerHelper gives serverTick only when the type is the kiln block entity type,
        // otherwise null.
        return level.isClientSide() ? null : createTickerHelper(type, MILFBlockEntities.KILN.get(), KilnBlockEntity::serverTick);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so every face, and a null side, reach the same one-slot
        // handler.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, MILFBlockEntities.KILN.get(), (blockEntity, side) -> blockEntity.getItemHandler());
    }
}
