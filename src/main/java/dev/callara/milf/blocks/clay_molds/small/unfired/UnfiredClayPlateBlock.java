/*
 * The unfired clay plate as a block: the plate shape with a UnfiredClayPlateBlockEntity holding
 * the pressed pattern, and its item handler exposed as a capability. Insert and extract both play
 * a muddy hit sound. When the block is replaced by one tagged UNFIRED_MOLDS, removal skips the
 * inherited handling, so the plate's contents are not dropped.
 */
package dev.callara.milf.blocks.clay_molds.small.unfired;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.ItemHandlerBlock;
import dev.callara.milf.blocks.ItemHandlingBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlockTags;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * A flat unfired clay plate: pressing a pattern into it turns it into the unfired tool mold of an
 * impression-molding recipe.
 */
public class UnfiredClayPlateBlock extends ItemHandlerBlock implements CapabilityProvider {
    public static final MapCodec<UnfiredClayPlateBlock> CODEC = simpleCodec(UnfiredClayPlateBlock::new);
    private static final VoxelShape SHAPE = box(1, 0, 1, 15, 2, 15);

    public UnfiredClayPlateBlock(Properties properties) {
        super(properties);
    }

    @Override
    public SoundEvent getInsertSound(boolean isFailed, ItemHandlingBlock.UseItemOnContext context) {
        // The same sound plays whether or not the insert failed.
        return SoundEvents.MUDDY_MANGROVE_ROOTS_HIT;
    }

    @Override
    public SoundEvent getExtractSound(ItemHandlingBlock.UseItemOnContext context) {
        return SoundEvents.MUDDY_MANGROVE_ROOTS_HIT;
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
        return new UnfiredClayPlateBlockEntity(pos, state);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Molded into an unfired mold, the pattern is used up rather than dropped; the plate's block
        // entity goes with it.
        if (newState.is(MILFBlockTags.UNFIRED_MOLDS)) {
            // Removes the entity directly because super.onRemove is skipped on this path.
            level.removeBlockEntity(pos);
            return;
        }
        // Any other replacement, such as breaking the plate, goes through the inherited removal.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Side is ignored, so every face reaches the same handler.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, MILFBlockEntities.UNFIRED_CLAY_PLATE.get(), (blockEntity, side) -> blockEntity.getItemHandler());
    }
}
