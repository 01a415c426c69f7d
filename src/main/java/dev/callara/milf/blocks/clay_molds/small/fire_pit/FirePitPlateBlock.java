/*
 * Declares the fire-pit plate as a block: a thin 14 by 2 pixel slab whose placed copies each get a
 * FirePitPlateBlockEntity. It registers an item-handler capability, so hoppers and other code
 * reach the entity's four-slot inventory. Every side gets the same handler.
 */
package dev.callara.milf.blocks.clay_molds.small.fire_pit;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.ItemHandlerBlock;
import dev.callara.milf.capabilities.CapabilityProvider;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * A clay plate laid over a fire pit, holding the clay pieces the pit fires. It has no ticker: the
 * lit pit below drives it through firePitTick.
 */
public class FirePitPlateBlock extends ItemHandlerBlock implements CapabilityProvider {
    public static final MapCodec<FirePitPlateBlock> CODEC = simpleCodec(FirePitPlateBlock::new);
    /**
     * Pixel units: a one-pixel margin on each horizontal edge and two pixels tall, so the top sits
     * at 2/16, where the renderer sets the first piece.
     */
    private static final VoxelShape SHAPE = box(1, 0, 1, 15, 2, 15);

    public FirePitPlateBlock(Properties properties) {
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
        return new FirePitPlateBlockEntity(pos, state);
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The side argument is ignored. The registered type must be the one
        // FirePitPlateBlockEntity passes to its super constructor, or capability lookups on the
        // plate would find nothing.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, MILFBlockEntities.FIRE_PIT_PLATE.get(), (blockEntity, side) -> blockEntity.getItemHandler());
    }
}
