/*
 * Item used on a block in the MI_REPLACER_BLOCKS tag to swap that block, and every block connected
 * to it, for the tagged block held in the offhand. It first asks CommonUtil.checkAndRemoveItems
 * whether the player has one offhand item per connected block. On the server it then queues one
 * task per position, nearest first, for ServerScheduler. Each task spends one block item, pops the
 * old block as an item, places the new state and plays a sound that rises with the task's index.
 */
package dev.callara.milf.items;

import dev.callara.milf.registries.MILFBlockTags;
import dev.callara.milf.registries.MILFSounds;
import dev.callara.milf.util.CommonUtil;
import dev.callara.milf.util.NotificationUtil;
import dev.callara.milf.util.ServerScheduler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class MIReplacerItem extends Item {

    public MIReplacerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {

        Level level = context.getLevel();

        BlockPos blockPos = context.getClickedPos();
        BlockState blockState = level.getBlockState(blockPos);

        Direction direction = context.getClickedFace();

        // Only tagged blocks can be replaced; any other block lets normal item use continue.
        if (!blockState.is(MILFBlockTags.MI_REPLACER_BLOCKS)) {
            return InteractionResult.PASS;
        }

        Player player = context.getPlayer();

        // replacement blocks are taken from the offhand

        ItemStack outputBlockItemsStack = player.getOffhandItem();

        if (outputBlockItemsStack.getItem() instanceof BlockItem blockItem) {

            // The replacement must also be tagged, so a tagged block is only ever swapped for
            // another tagged block.
            if (!blockItem.getBlock().defaultBlockState().is(MILFBlockTags.MI_REPLACER_BLOCKS)) {
                return InteractionResult.PASS;
            }

            BlockPos[] posArray =
                    CommonUtil.getConnectedBlocks(level, blockPos, 545);

            // closest first
            Arrays.sort(posArray, Comparator.comparingDouble(pos1 -> pos1.distSqr(blockPos)));

            // One offhand item is needed per position, so 40 connected blocks call for a 40-count
            // copy of the offhand stack.
            CommonUtil.ItemsCheckResult checkResult = CommonUtil.checkAndRemoveItems(player,
                    new ArrayList<>(
                            List.of(outputBlockItemsStack.copyWithCount(posArray.length))),
                    true);

            if (checkResult.isEnough()) {

                BlockState newBlockState = blockItem.getBlock().defaultBlockState();

                if (level instanceof ServerLevel serverLevel) {

                    // The task index (1, 2, 3, ...) is only used to raise the sound; the
                    // scheduler bundle decides the timing.
                    int taskIndex = 1;

                    ArrayDeque<BooleanSupplier> runnables = new ArrayDeque<>();

                    for (BlockPos pos : posArray) {
                        int finalTaskIndex = taskIndex;

                        // Each supplier checks the supply again when it runs.
                        // clearOrCountMatchingItems removes at most one matching item from the
                        // inventory or crafting grid and returns how many it removed, so 0 means
                        // the supply ran out and the supplier returns false.
                        runnables.addLast(() -> {
                            // consume one block item per replacement unless creative, stop when none are left

                            if (player.isCreative() || player.getInventory()
                                    .clearOrCountMatchingItems(itemStack -> itemStack.is(blockItem),
                                            1, player.inventoryMenu.getCraftSlots()) != 0) {

                                // replace old block and spawn old block drops

                                BlockState oldState = level.getBlockState(pos);

                                // For every replaced position, the drop is popped from the clicked
                                // face of the originally clicked block, so all drops appear in one
                                // spot.
                                Block.popResourceFromFace(level, blockPos, direction,
                                        new ItemStack(oldState.getBlock()));

                                serverLevel.setBlockAndUpdate(pos, newBlockState);

                                CommonUtil.particleFrame(ParticleTypes.INSTANT_EFFECT,
                                        new Vec3(pos.getX(), pos.getY(), pos.getZ()),
                                        new Vec3(1, 1, 1), serverLevel);

                                // Volume and pitch climb with the task index: task 1 gives 0.805
                                // and 0.41, and task 40 gives 1.0 and 0.8. Volume stops at 1.2
                                // from task 80, and pitch stops at 1.7 from task 130.
                                serverLevel.playSound(null, pos, MILFSounds.MI_UPGRADER,
                                        SoundSource.BLOCKS,
                                        Mth.clamp(0.8f + finalTaskIndex * 0.005f, 0.8f, 1.2f),
                                        Mth.clamp(0.4f + finalTaskIndex * 0.01f, 0.4f, 1.7f));

                                return true;
                            } else {
                                return false;
                            }
                        });

                        taskIndex++;
                    }

                    ServerScheduler.scheduleTaskBundleWithExitPredicate(0,
                            runnables.toArray(new BooleanSupplier[0]));

                }

                return InteractionResult.sidedSuccess(level.isClientSide);
            } else {
                // Each missing item gets its own notification, 5 ticks after the previous one, so
                // three missing items show at ticks 0, 5 and 10.
                if (context.getPlayer() instanceof ServerPlayer serverPlayer) {
                    int delay = 0;
                    for (ItemStack missingItem : checkResult.missingItems()) {
                        ServerScheduler.scheduleTask(delay,
                                () -> NotificationUtil.sendNotification(serverPlayer,
                                        Component.translatable("milf.mi_upgrader.missing_item",
                                                missingItem.getItem().getDescription(),
                                                missingItem.getCount()),
                                        60));

                        delay += 5;
                    }
                }
            }

            return InteractionResult.FAIL;
        }

        return InteractionResult.PASS;
    }
}
