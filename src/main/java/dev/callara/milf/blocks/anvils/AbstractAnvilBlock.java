package dev.callara.milf.blocks.anvils;

import dev.callara.milf.blocks.DirectionalItemHandlerBlock;
import dev.callara.milf.capabilities.CapabilityProvider;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An anvil: one item is put on it and worked by hammer hits. It is longer across its facing than
 * along it, and turns toward the player who places it.
 */
public abstract class AbstractAnvilBlock extends DirectionalItemHandlerBlock implements CapabilityProvider {
    private static final VoxelShape SHAPE_ALONG_X = box(1, 0, 3, 15, 10, 13);
    private static final VoxelShape SHAPE_ALONG_Z = box(3, 0, 1, 13, 10, 15);

    public AbstractAnvilBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.getValue(FACING).getAxis() == Direction.Axis.Z ? SHAPE_ALONG_X : SHAPE_ALONG_Z;
    }
}
