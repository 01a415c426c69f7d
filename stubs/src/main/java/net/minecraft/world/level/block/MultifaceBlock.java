// Stand-in for Minecraft's MultifaceBlock: a thin growth on any of the six faces of its cell (one
// boolean property per face, all unset by default), attaching to neighbours with a full face.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;

public abstract class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> FACES = new EnumMap<>(Direction.class);

    static {
        for (Direction direction : Direction.values()) FACES.put(direction, BooleanProperty.create(direction.getSerializedName()));
    }

    public MultifaceBlock(Properties properties) {
        super(properties);
        BlockState state = defaultBlockState();
        for (BooleanProperty face : FACES.values()) state = state.setValue(face, false);
        registerDefaultState(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        FACES.values().forEach(builder::add);
    }

    public static BooleanProperty getFaceProperty(Direction direction) { return FACES.get(direction); }

    /** Whether the neighbour at pos (in the given direction from the growth) has a full collision face toward it. */
    public static boolean canAttachTo(BlockGetter level, Direction direction, BlockPos pos, BlockState state) {
        Direction face = direction.getOpposite();
        for (AABB b : state.getCollisionShape(level, pos).toAabbs()) {
            boolean x = b.minX <= 0 && b.maxX >= 1, y = b.minY <= 0 && b.maxY >= 1, z = b.minZ <= 0 && b.maxZ >= 1;
            boolean touches = switch (face) {
                case DOWN -> b.minY <= 0;
                case UP -> b.maxY >= 1;
                case NORTH -> b.minZ <= 0;
                case SOUTH -> b.maxZ >= 1;
                case WEST -> b.minX <= 0;
                case EAST -> b.maxX >= 1;
            };
            if (touches && (face.getAxis() == Direction.Axis.X ? y && z : face.getAxis() == Direction.Axis.Y ? x && z : x && y)) return true;
        }
        return false;
    }
}
