/*
 * Server-side helpers that share no state and work only on the level, player or list passed in.
 * particleFrame draws the twelve edges of a box as particles sent through a ServerLevel.
 * checkAndRemoveItems checks a player's inventory against required stacks and can then take them.
 * getConnectedBlocks collects the positions of touching blocks of one block type.
 */
package dev.callara.milf.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class CommonUtil {
    /**
     * Uses a default spacing of 0.1 blocks between particles along each edge.
     */
    public static <T extends ParticleOptions> void particleFrame(T particleOptions, Vec3 startPos, Vec3 size, ServerLevel level) {
        particleFrame(particleOptions, startPos, size, level, 0.1F);
    }

    /**
     * Each of the three loops walks one axis and sends four particles per step, one on each box
     * edge parallel to that axis, giving twelve edges in all. Count 1 with zero spread and zero
     * speed puts every particle exactly on the line. Step must be positive, or a loop never ends.
     * For example, a 2-block edge at step 0.1 gets about 21 particles.
     */
    public static <T extends ParticleOptions> void particleFrame(T particleOptions, Vec3 startPos, Vec3 size, ServerLevel level, float step) {
        double xMin = 0;
        double yMin = 0;
        double zMin = 0;
        double xMax = size.x;
        double yMax = size.y;
        double zMax = size.z;

        // Negative sizes swap the loop bounds so each edge is still walked from low to high
        if(size.x < 0) {
            double temp = xMin;
            xMin = xMax;
            xMax = temp;
            // Combined with the swapped bounds, size.x = -3 makes the x edges run from startPos.x
            // + 1 down to startPos.x - 2. The same one-block shift is applied to z, but y is not
            // shifted.
            startPos = startPos.add(1,0,0);
        }
        if(size.z < 0) {
            double temp = zMin;
            zMin = zMax;
            zMax = temp;
            startPos = startPos.add(0,0,1);
        }
        if(size.y < 0) {
            double temp = yMin;
            yMin = yMax;
            yMax = temp;
        }

        // The size.x - i terms cover the same span as i but in reverse order. Whether i runs from
        // 0 to size.x or from size.x to 0, both forms land on the same points.
        for(double i = xMin; i <= xMax; i+=step) {
            level.sendParticles(
                    particleOptions, startPos.x + i, startPos.y, startPos.z, 1, 0, 0, 0, 0);
            level.sendParticles(
                    particleOptions, startPos.x + size.x - i, startPos.y + size.y, startPos.z, 1, 0, 0, 0, 0);
            level.sendParticles(
                    particleOptions, startPos.x + size.x - i, startPos.y, startPos.z + size.z, 1, 0, 0, 0, 0);
            level.sendParticles(
                    particleOptions, startPos.x + i, startPos.y + size.y, startPos.z + size.z, 1, 0, 0, 0, 0);
        }

        for(double i = yMin; i <= yMax; i+=step) {
            level.sendParticles(
                    particleOptions, startPos.x, startPos.y + i, startPos.z, 1, 0, 0, 0, 0);
            level.sendParticles(
                    particleOptions, startPos.x + size.x, startPos.y + size.y - i, startPos.z, 1, 0, 0, 0, 0);
            level.sendParticles(
                    particleOptions, startPos.x + size.x, startPos.y + i, startPos.z + size.z, 1, 0, 0, 0, 0);
            level.sendParticles(
                    particleOptions, startPos.x, startPos.y + size.y - i, startPos.z + size.z, 1, 0, 0, 0, 0);
        }

        for(double i = zMin; i <= zMax; i+=step) {
            level.sendParticles(
                    particleOptions, startPos.x, startPos.y, startPos.z + i , 1, 0, 0, 0, 0);
            level.sendParticles(
                    particleOptions, startPos.x + size.x, startPos.y + size.y, startPos.z + i, 1, 0, 0, 0, 0);
            level.sendParticles(
                    particleOptions, startPos.x + size.x, startPos.y, startPos.z + size.z - i, 1, 0, 0, 0, 0);
            level.sendParticles(
                    particleOptions, startPos.x, startPos.y + size.y, startPos.z + size.z - i, 1, 0, 0, 0, 0);
        }
    }

    /**
     * isEnough is true only when every listed stack is covered. missingItems holds, for each short
     * stack, a copy whose count is the shortfall.
     */
    public record ItemsCheckResult(boolean isEnough, List<ItemStack> missingItems) {
    }

    /**
     * The first pass only counts items and records shortfalls. Items are removed in the second
     * pass, and only when nothing was short and simulate is false, so a partial shortage takes
     * nothing. For example, needing 5 of an item when the player holds 3 gives isEnough false and
     * a missing stack of 2.
     */
    public static ItemsCheckResult checkAndRemoveItems(Player player, List<ItemStack> itemsToCheck, boolean simulate) {
        boolean isEnough = true;

        var missingItems = new ArrayList<ItemStack>();

        // Creative players always pass with an empty missing list and lose nothing.
        if(player.isCreative()) {
            return new ItemsCheckResult(isEnough, missingItems);
        }

        var counted = new HashMap<Item, Integer>();
        for(ItemStack itemStack : itemsToCheck) {
            // Matching is by item only, counted across the whole inventory, so stack components
            // are not compared; items already counted for an earlier entry are not counted again.
            int playerCount = Math.max(0, player.getInventory().countItem(itemStack.getItem()) - counted.getOrDefault(itemStack.getItem(), 0));
            counted.merge(itemStack.getItem(), itemStack.getCount(), Integer::sum);
            if(playerCount < itemStack.getCount()) {
                isEnough = false;
                missingItems.add(itemStack.copyWithCount(itemStack.getCount() - playerCount));
            }
        }

        if(isEnough && !simulate) {
            for(ItemStack itemStack : itemsToCheck) {
                // Removes up to the stack's count of items matching by item, also passing the
                // inventory menu's crafting slots to the call.
                player.getInventory().clearOrCountMatchingItems(stack -> stack.is(itemStack.getItem())
                        , itemStack.getCount(), player.inventoryMenu.getCraftSlots());
            }
            // Sends the changed slots of the player's open menu to the client.
            player.containerMenu.broadcastChanges();
        }

        return new ItemsCheckResult(isEnough, missingItems);
    }

    /**
     * The result always includes the start position and comes back in HashSet order. The size
     * limit is checked only between expansions, and one expansion can add six neighbours, so the
     * result can exceed maxBlocks by up to five. The fill matches whatever block is at the start
     * position, air included.
     */
    public static BlockPos[] getConnectedBlocks(Level level, BlockPos pos, int maxBlocks) {
        var visited = new HashSet<BlockPos>();
        var queue = new LinkedList<BlockPos>();

        var blockState = level.getBlockState(pos);

        queue.add(pos);
        visited.add(pos);

        // Breadth-first flood fill over neighbours of the same block type
        while(!queue.isEmpty() && visited.size() < maxBlocks) {
            var currentPos = queue.poll();

            for (Direction direction : Direction.values()) {
                var neighborPos = currentPos.relative(direction);

                // Skipping seen positions keeps each position from being queued twice.
                if(visited.contains(neighborPos)) continue;

                var neighborBlockState = level.getBlockState(neighborPos);

                // Compares the block type, not the full state, so differently oriented or powered
                // variants still join.
                if(neighborBlockState.is(blockState.getBlock())) {
                    visited.add(neighborPos);
                    queue.add(neighborPos);
                }
            }
        }

        return visited.toArray(new BlockPos[0]);
    }
}
