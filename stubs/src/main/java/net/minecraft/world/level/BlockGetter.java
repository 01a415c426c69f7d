// Stand-in for Minecraft's BlockGetter: read access to block states and block entities by position, and ray tests through them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);
    BlockEntity getBlockEntity(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /** As the game: walks the blocks along the ray in order and returns the first block or fluid shape hit, else a miss at the end. */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo(), d = to.subtract(from);
        int[] cell = {Mth.floor(from.x), Mth.floor(from.y), Mth.floor(from.z)};
        double[] start = {from.x, from.y, from.z}, delta = {d.x, d.y, d.z}, next = new double[3], step = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = delta[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(delta[i]);
            next[i] = delta[i] == 0 ? Double.POSITIVE_INFINITY : (delta[i] > 0 ? cell[i] + 1 - start[i] : start[i] - cell[i]) * step[i];
        }
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockHitResult block = context.getBlockShape(getBlockState(pos), this, pos).clip(from, to, pos);
            BlockHitResult fluid = context.getFluidShape(getFluidState(pos)).clip(from, to, pos);
            if (block != null || fluid != null) {
                return fluid == null || block != null && from.distanceToSqr(block.getLocation()) <= from.distanceToSqr(fluid.getLocation()) ? block : fluid;
            }
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[axis] > 1) break;
            cell[axis] += delta[axis] > 0 ? 1 : -1;
            next[axis] += step[axis];
        }
        return BlockHitResult.miss(to, Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(to.x, to.y, to.z));
    }
}
