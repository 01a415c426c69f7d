/*
 * A fired clay plate: a plain block with the same thin plate shape as the other plates. It
 * satisfies CapabilityProvider with a registration that adds nothing.
 */
package dev.callara.milf.blocks.clay_molds.small.fired;

import dev.callara.milf.capabilities.CapabilityProvider;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * A fired clay plate. It holds nothing, so it registers no capability.
 */
public class ClayPlateBlock extends Block implements CapabilityProvider {
    /**
     * One-pixel margin on each horizontal side, two pixels tall, matching the fire-pit plate and
     * the unfired plate.
     */
    private static final VoxelShape SHAPE = box(1, 0, 1, 15, 2, 15);

    public ClayPlateBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
    }
}
