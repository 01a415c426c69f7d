/*
 * Block side of the clay crucible. Placement records what lies below: KILN_PART on a kiln and DIRT
 * on a fire pit. Either flag sinks the hit shape by a quarter block, and the renderer shifts its
 * drawing by the same amount. Using a clay plate on an open crucible turns on SEALED, after which
 * item use falls through to the default block interaction. The block creates a
 * ClayCrucibleBlockEntity, ticks it only on the server, and exposes its item handler and fluid
 * tank to automation.
 */
package dev.callara.milf.blocks.clay_crucible;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.ItemHandlerBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * A clay crucible: its inputs melt into fluid over a lit fire pit (set into the ground, DIRT) or,
 * as alloys, on a lit kiln (KILN_PART). A clay plate on it is a lid (SEALED); a sealed crucible
 * takes and gives no items.
 */
public class ClayCrucibleBlock extends ItemHandlerBlock implements CapabilityProvider {
    public static final MapCodec<ClayCrucibleBlock> CODEC = simpleCodec(ClayCrucibleBlock::new);
    public static final BooleanProperty KILN_PART = BooleanProperty.create("kiln_part");
    public static final BooleanProperty DIRT = BooleanProperty.create("dirt");
    public static final BooleanProperty SEALED = BooleanProperty.create("sealed");
    /**
     * Measured in pixels, this is a 10 by 10 footprint centred in the block and 10 pixels tall.
     * That is 0.1875 to 0.8125 across and 0 to 0.625 high.
     */
    private static final VoxelShape SHAPE = box(3, 0, 3, 13, 10, 13);

    public ClayCrucibleBlock(Properties properties) {
        super(properties);
        // A new state is open and not sitting on a heat source.
        registerDefaultState(defaultBlockState().setValue(KILN_PART, false).setValue(DIRT, false).setValue(SEALED, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three flags must be registered here for the setValue calls in the constructor and in
        // placement to be valid.
        builder.add(KILN_PART, DIRT, SEALED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState below = context.getLevel().getBlockState(context.getClickedPos().below());
        // The block below decides both flags, so at most one of them can be true. On a kiln,
        // KILN_PART is true and DIRT false; on stone, both are false.
        return defaultBlockState().setValue(KILN_PART, below.is(MILFBlocks.KILN)).setValue(DIRT, below.is(MILFBlocks.FIRE_PIT));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The shape moves down 0.25 on either heat source, so it spans -0.25 to 0.375 in height,
        // matching the renderer's shift.
        return state.getValue(KILN_PART) || state.getValue(DIRT) ? SHAPE.move(0, -0.25, 0) : SHAPE;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (state.getValue(SEALED)) {
            // A sealed crucible skips both the lid check and the inherited item handling.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (stack.is(MILFBlocks.CLAY_PLATE.asItem())) {
            // Only the server changes the block state; the client just reports the outcome.
            if (!level.isClientSide()) {
                level.setBlockAndUpdate(pos, state.setValue(SEALED, true));
                // consume spends one plate, except for players with infinite materials.
                stack.consume(1, player);
                level.playSound(null, pos, SoundEvents.MUD_PLACE, SoundSource.BLOCKS);
            }
            // This returns SUCCESS on the client and CONSUME on the server.
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        }
        // Any other item goes to the item handling of ItemHandlerBlock.
        return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ClayCrucibleBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticks only on the server. This ticker covers the fire pit path alone; kiln heating
        // arrives through kilnTick calls on the entity.
        return level.isClientSide() ? null : createTickerHelper(type, MILFBlockEntities.CLAY_CRUCIBLE.get(), ClayCrucibleBlockEntity::serverTick);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, MILFBlockEntities.CLAY_CRUCIBLE.get(), (blockEntity, side) -> blockEntity.getItemHandler());
        // Side is ignored for both capabilities, so every face reaches the same two-slot handler
        // and the same tank.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, MILFBlockEntities.CLAY_CRUCIBLE.get(), (blockEntity, side) -> blockEntity.getFluidTank());
    }
}
