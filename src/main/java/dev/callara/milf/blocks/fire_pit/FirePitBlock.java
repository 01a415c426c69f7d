/*
 * Implements a fire pit block that stores items through its inherited item-handling behaviour and
 * keeps a log count and a lit flag in its block state. Right-clicking with an item from the plate
 * tag that holds no fluid places a plate block above the pit and inserts one copy of the item into
 * the plate's block entity. Any other interaction goes to the parent class. Ticking runs only on
 * the server: every tick goes to the block entity, and every fifth tick a lit pit sends flame and
 * smoke particles and sometimes a fire sound. The block entity's item handler is exposed as a
 * block capability.
 */
package dev.callara.milf.blocks.fire_pit;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.ItemHandlerBlock;
import dev.callara.milf.blocks.ItemHandlingBlock;
import dev.callara.milf.blocks.clay_molds.small.fire_pit.FirePitPlateBlockEntity;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItemTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.SimpleFluidContent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FirePitBlock extends ItemHandlerBlock implements CapabilityProvider {

    public static final MapCodec<FirePitBlock> CODEC = simpleCodec(FirePitBlock::new);

    /**
     * Coordinates are in sixteenths of a block: dirt fills up to height 14, the base covers 14 to
     * 16, and the stones rise one more pixel to 17.
     */
    private static final VoxelShape DIRT = box(0, 0, 0, 16, 14, 16);
    private static final VoxelShape BASE = box(0, 14, 0, 16, 16, 16);
    private static final VoxelShape STONES = box(1, 16, 1, 15, 17, 15);
    /**
     * The hollow is a cross: an 8x8 core from height 14 up, plus two 10x6 arms in the top pixel.
     */
    private static final VoxelShape PIT = Shapes.or(
            box(4, 14, 4, 12, 17, 12),
            box(3, 16, 5, 13, 17, 11),
            box(5, 16, 3, 11, 17, 13)
    );
    // Solid body with the pit hollowed out of the top
    private static final VoxelShape SHAPE = Shapes.join(
            Shapes.or(DIRT, BASE, STONES),
            PIT,
            BooleanOp.ONLY_FIRST
    );

    public static final IntegerProperty LOGS = IntegerProperty.create("logs", 0, 4);

    public FirePitBlock(Properties pProperties) {
        super(pProperties);
        // Both properties must also be added in createBlockStateDefinition, or setValue here would
        // throw.
        registerDefaultState(defaultBlockState().setValue(LOGS, 0).setValue(BlockStateProperties.LIT, false));
    }

    @Override
    public SoundEvent getInsertSound(boolean fail, @NotNull ItemHandlingBlock.UseItemOnContext context) {
        // A failed insert plays a hit sound, so players can tell it apart from a successful
        // placement.
        return fail ? SoundEvents.WOOD_HIT : SoundEvents.WOOD_PLACE;
    }

    @Override
    public SoundEvent getExtractSound(@NotNull ItemHandlingBlock.UseItemOnContext context) {
        return SoundEvents.WOOD_HIT;
    }

    @Override
    protected @NotNull MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(@NotNull StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.add(LOGS).add(BlockStateProperties.LIT);
    }

    @Override
    protected @NotNull ItemInteractionResult useItemOn(@NotNull ItemStack pStack, @NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull Player pPlayer, @NotNull InteractionHand pHand, @NotNull BlockHitResult pHitResult) {
        final BlockState stateAbove = pLevel.getBlockState(pPos.above());
        // Three conditions must all hold: the item is in the tag, it stores no fluid (a missing
        // component counts as empty), and the space above is air or already a plate, so no other
        // block is overwritten.
        if (pStack.is(MILFItemTags.FIRE_PIT_PLATE_CAN_HOLD) &&
                pStack.getOrDefault(MILFDataComponents.FLUID, SimpleFluidContent.EMPTY).isEmpty() &&
                (stateAbove.isAir() || stateAbove.is(MILFBlocks.FIRE_PIT_PLATE))
        ) {
            // On the client this only reports the interaction as consumed; the server places the
            // plate and inserts the item.
            if (pLevel.isClientSide())
                return ItemInteractionResult.CONSUME;

            final BlockState plates = MILFBlocks.FIRE_PIT_PLATE.get().defaultBlockState();
            // The plate block must exist above before its block entity can be looked up.
            pLevel.setBlock(pPos.above(), plates, Block.UPDATE_ALL);
            if (pLevel.getBlockEntity(pPos.above()) instanceof FirePitPlateBlockEntity firePitPlateBlockEntity) {
                // Only one item is offered. The held stack shrinks only when nothing comes back,
                // so a full plate leaves the stack unchanged but still returns SUCCESS.
                final ItemStack toInsertStack = pStack.copyWithCount(1);
                var remaining = firePitPlateBlockEntity.insertAnywhere(toInsertStack);
                if (remaining.isEmpty()) {
                    // A block item plays its own block's place sound; any other item uses the
                    // plate's sound.
                    SoundEvent placeSound = toInsertStack.getItem() instanceof BlockItem blockItem ?
                            blockItem.getBlock().defaultBlockState().getSoundType(pLevel, pPos.above(), null).getPlaceSound() :
                            plates.getSoundType(pLevel, pPos.above(), null).getPlaceSound();
                    pLevel.playSound(null, pPos, placeSound, SoundSource.BLOCKS);
                    pStack.shrink(1);
                }
            }
            return ItemInteractionResult.SUCCESS;
        }
        return super.useItemOn(pStack, pState, pLevel, pPos, pPlayer, pHand, pHitResult);
    }

    @Override
    protected @NotNull VoxelShape getShape(@NotNull BlockState pState, @NotNull BlockGetter pLevel, @NotNull BlockPos pPos, @NotNull CollisionContext pContext) {
        // Every state uses the same shape, so the log count and lit flag do not change the
        // outline.
        return FirePitBlock.SHAPE;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        return new FirePitBlockEntity(pPos, pState);
    }

    private static void serverTick(Level pLevel, BlockPos pPos, BlockState pState, FirePitBlockEntity pBlockEntity) {
        // Block entity logic runs every tick; only the effects below are throttled.
        FirePitBlockEntity.serverTick(pLevel, pPos, pState, pBlockEntity);
        // Effects run on game times divisible by 5, such as 0, 5 and 10.
        if (pLevel.getGameTime() % 5 != 0)
            return;
        if (pBlockEntity.isLit() && pLevel instanceof ServerLevel serverLevel) {
            // When something such as a plate sits above, the smoke starts half a block higher.
            final float yOffset = serverLevel.getBlockState(pPos.above()).isAir() ? 0 : 0.5f;
            serverLevel.sendParticles(ParticleTypes.FLAME, pPos.getX() + 0.5, pPos.getY() + 1, pPos.getZ() + 0.5, 2, 0.08, 0.08, 0.08, 0.005);
            // Smoke appears only when the game time is divisible by 15, so on every third effects
            // pass. A count of 0 makes the offsets a motion vector scaled by 0.25, so the smoke
            // drifts mostly upward.
            if (pLevel.getGameTime() % 15L == 0)
                serverLevel.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, pPos.getX() + 0.5, pPos.getY() + 1.2 + yOffset, pPos.getZ() + 0.5, 0, 0.005, 0.09, 0.005, 0.25);
            // About 7% of effects passes play a sound. nextInt(1,4) gives 1 to 3, so the pitch is
            // 0.4, 0.5 or 0.6.
            if (pLevel.random.nextFloat() < .07f)
                pLevel.playSound(null, pPos, SoundEvents.FIRE_AMBIENT, SoundSource.BLOCKS, 1, .3f + pLevel.random.nextInt(1,4) / 10f);
        }
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(@NotNull Level pLevel, @NotNull BlockState pState, @NotNull BlockEntityType<T> pBlockEntityType) {
        // The client gets no ticker; particles reach clients through sendParticles on the server.
        if (pLevel.isClientSide())
            return null;
        // createTickerHelper returns a ticker only when the requested type is the fire pit block
        // entity type.
        return createTickerHelper(pBlockEntityType, MILFBlockEntities.FIRE_PIT.get(), FirePitBlock::serverTick);
    }

    @Override
    public void registerCapabilities(@NotNull RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so every side and a null side get the same handler.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                MILFBlockEntities.FIRE_PIT.get(),
                (blockEntity, side) -> blockEntity.getItemHandler()
        );
    }
}
