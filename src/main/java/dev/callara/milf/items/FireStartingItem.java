/*
 * Server-side steps shared by the fire starters. getHitResult finds the block the player looks at
 * within reach, and getBlockPos gives its position or null on a miss. tryIgnite lights the block
 * at a position: first through the FIRESTARTER_LIGHT tool modification, which FlammableBEIgnition
 * answers for the mod's burning block entities, then, for a block with an unlit LIT state that is
 * not such a block entity, by setting LIT. trySetOnFire places fire against the looked-at face, as
 * flint and steel does, at the cost of one durability point.
 */
package dev.callara.milf.items;

import dev.callara.milf.blocks.FlammableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;

import org.jetbrains.annotations.Nullable;

public class FireStartingItem {

    public static BlockHitResult getHitResult(ServerLevel level, Player player) {
        Vec3 eyePosition = player.getEyePosition();
        Vec3 end = eyePosition.add(player.getLookAngle().scale(player.blockInteractionRange()));
        return level.clip(new ClipContext(eyePosition, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }

    @Nullable
    public static BlockPos getBlockPos(BlockHitResult hitResult) {
        return hitResult.getType() == HitResult.Type.MISS ? null : hitResult.getBlockPos();
    }

    public static boolean tryIgnite(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        UseOnContext context = new UseOnContext(level, null, InteractionHand.MAIN_HAND, ItemStack.EMPTY,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        BlockState litState = state.getToolModifiedState(context, ItemAbilities.FIRESTARTER_LIGHT, false);
        // A burning block entity that refused the event (no fuel, already lit) is not forced lit here.
        if (litState == null && !(level.getBlockEntity(pos) instanceof FlammableBlockEntity)
                && state.hasProperty(BlockStateProperties.LIT) && !state.getValue(BlockStateProperties.LIT)) {
            litState = state.setValue(BlockStateProperties.LIT, true);
        }
        if (litState == null) {
            return false;
        }
        level.setBlockAndUpdate(pos, litState);
        return true;
    }

    public static ItemStack trySetOnFire(ItemStack stack, BlockHitResult hitResult, Player player, ServerLevel level) {
        BlockPos pos = getBlockPos(hitResult);
        if (pos == null) {
            return stack;
        }
        BlockPos firePos = pos.relative(hitResult.getDirection());
        if (!level.getBlockState(firePos).isAir()) {
            return stack;
        }
        level.setBlockAndUpdate(firePos, Blocks.FIRE.defaultBlockState());
        level.playSound(null, firePos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1, 1);
        stack.hurtAndBreak(1, level, player, item -> player.onEquippedItemBroken(item, player.getEquipmentSlotForItem(stack)));
        return stack;
    }
}
