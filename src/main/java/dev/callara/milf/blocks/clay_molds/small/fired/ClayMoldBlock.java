/*
 * The block side of the small fired tool mold. On use, a held item first tries the fluid-handler
 * interaction, then extraction, and only then the inherited behaviour. The ticker wires
 * ClayMoldBlockEntity's static client or server tick, depending on which side the level is on.
 * Fluid and item capabilities both expose the entity's own tank and handler. The nested block item
 * passes the same 1000 capacity that ClayMoldBlockEntity reports.
 */
package dev.callara.milf.blocks.clay_molds.small.fired;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.ItemHandlerBlock;
import dev.callara.milf.blocks.clay_molds.AbstractClayMoldBlockItem;
import dev.callara.milf.blocks.clay_molds.CastableMoldBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * A fired tool mold: fluid is poured in, sets into the tool part of its casting recipe, and using
 * the mold then breaks it open. The six tool molds share this class and one block entity type.
 */
public class ClayMoldBlock extends ItemHandlerBlock implements CastableMoldBlock, CapabilityProvider {
    public static final MapCodec<ClayMoldBlock> CODEC = simpleCodec(ClayMoldBlock::new);
    /**
     * Pixel units: 12 by 12 across, three pixels tall, with a two-pixel margin on each horizontal
     * side.
     */
    private static final VoxelShape SHAPE = box(2, 0, 2, 14, 3, 14);

    public ClayMoldBlock(Properties properties) {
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
        return new ClayMoldBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Fluid interaction comes first, so a held container fills or drains the mold before
        // extraction is even attempted.
        if (interactWithFluidHandler(stack, state, level, pos, player, hand, hitResult))
            return ItemInteractionResult.SUCCESS;

        // Reached only when the fluid step did nothing. A successful extraction also ends the use.
        if (tryExtract(stack, state, level, pos, player, hand, hitResult))
            return ItemInteractionResult.SUCCESS;

        // Falls back to the inherited ItemHandlerBlock handling when neither step succeeded.
        return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns null unless the requested type is CLAY_MOLD. So only this
        // mold's entity ticks, with the client or server variant chosen by the level's side.
        return level.isClientSide()
                ? createTickerHelper(type, MILFBlockEntities.CLAY_MOLD.get(), ClayMoldBlockEntity::clientTick)
                : createTickerHelper(type, MILFBlockEntities.CLAY_MOLD.get(), ClayMoldBlockEntity::serverTick);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Both registrations ignore the side, so every face exposes the same tank and the same
        // item handler.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, MILFBlockEntities.CLAY_MOLD.get(), (blockEntity, side) -> blockEntity.getFluidTank());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, MILFBlockEntities.CLAY_MOLD.get(), (blockEntity, side) -> blockEntity.getItemHandler());
    }

    public static class ClayMoldBlockItem extends AbstractClayMoldBlockItem {
        public ClayMoldBlockItem(Block block, Properties properties) {
            // Must match ClayMoldBlockEntity.getInitialCapacity: a whole bucket fits.
            super(block, properties, 1000);
        }
    }
}
