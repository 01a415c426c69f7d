/*
 * A drinkable item with two uses. Right-clicking a block tagged RECALL_CONCOCTION_BLOCKS with the
 * main hand stores the player's current position and dimension in a player attachment. Drinking
 * for 80 ticks then teleports the player on the server to that stored point. If none is stored, it
 * uses the player's respawn position, and failing that the level's shared spawn. After teleporting
 * it sets a cooldown, plays a sound and consumes one item.
 */
package dev.callara.milf.items.recall_concoction;

import dev.callara.milf.registries.MILFAttachmentTypes;
import dev.callara.milf.registries.MILFBlockTags;
import dev.callara.milf.util.NotificationUtil;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RecallConcoctionItem extends Item {

    public RecallConcoctionItem(Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 80;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        if (level.isClientSide()) {
            return stack;
        }
        if (livingEntity instanceof ServerPlayer player) {
            Vec3 returnPos;
            ResourceKey<Level> returnDim;
            // Destination priority: the stored attachment first, then the personal respawn
            // position, then the current level's shared spawn.
            if (player.hasData(MILFAttachmentTypes.RECALL_CONCOCTION)) {
                RecallConcoctionAttachmentType savedData = player.getData(MILFAttachmentTypes.RECALL_CONCOCTION);
                returnPos = savedData.returnPos();
                returnDim = savedData.returnDim();
            } else {
                if (player.getRespawnPosition() != null) {
                    // getCenter moves to the middle of the block, so respawn block (10, 64, -3)
                    // becomes (10.5, 64.5, -2.5) and the player lands centred rather than on a
                    // block corner.
                    returnPos = player.getRespawnPosition().getCenter();
                    returnDim = player.getRespawnDimension();
                } else {
                    returnPos = player.level().getSharedSpawnPos().getCenter();
                    returnDim = player.getRespawnDimension();
                }
            }

            // The cooldown applies to the item type, so every stack of this item is blocked for 40
            // ticks, two seconds at 20 ticks per second.
            player.getCooldowns().addCooldown(stack.getItem(), 40);

            // teleportTo with a target level moves the player across dimensions when needed and
            // keeps their current yaw and pitch.
            player.teleportTo(player.server.getLevel(returnDim), returnPos.x, returnPos.y, returnPos.z, player.getYRot(), player.getXRot());
            // The player has already been moved, so the sound plays at the destination, at pitch
            // 0.5.
            player.serverLevel().playSound(null, player.blockPosition(), SoundEvents.VEX_AMBIENT, SoundSource.MASTER, 1.0f, 0.5f);

            // The stored attachment is not cleared, so every later drink returns to the same point
            // until a tagged block is clicked again.
            stack.shrink(1);
        }
        return stack;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Off-hand clicks pass, so a block click can only set the point with the main-hand item.
        if (context.getHand() != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // For untagged blocks PASS lets Minecraft fall through to use, so clicking an ordinary
        // block starts drinking instead.
        if (!context.getLevel().getBlockState(context.getClickedPos()).is(MILFBlockTags.RECALL_CONCOCTION_BLOCKS)) {
            return InteractionResult.PASS;
        }
        Player player = context.getPlayer();
        if (!context.getLevel().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            // The player's own position is saved, not the clicked block's, and it replaces any
            // earlier point.
            RecallConcoctionAttachmentType data = new RecallConcoctionAttachmentType(player.position(), context.getLevel().dimension());
            player.setData(MILFAttachmentTypes.RECALL_CONCOCTION, data);
            NotificationUtil.sendNotification(serverPlayer, Component.translatable("milf.recall_concoction.new_pos"), 80);
        }

        // A non-PASS result stops use from being called, so clicking a tagged block only saves the
        // point and never starts drinking.
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
    }
}
