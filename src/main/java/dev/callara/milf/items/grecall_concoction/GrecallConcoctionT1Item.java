/*
 * A drinkable item whose effect runs only on the server when the drink completes. use only starts
 * the drinking animation, and finishUsingItem then checks the player's most recent grave from
 * GraveUtil: it must exist, be in the current dimension and pass GraveUtil.isGraveInRange with
 * 1000. If every check passes, it plays a whisper sound and schedules a tier-one request payload
 * to the client through ClientRequestsManager, which also records a pending request for that
 * player.
 */
package dev.callara.milf.items.grecall_concoction;

import com.b1n_ry.yigd.components.GraveComponent;

import dev.callara.milf.networking.ClientRequestsManager;
import dev.callara.milf.networking.data.GrecallConcoctionTier;
import dev.callara.milf.networking.payloads.GrecallConcoctionRequestPayload;
import dev.callara.milf.registries.MILFSounds;
import dev.callara.milf.util.GraveUtil;
import dev.callara.milf.util.NotificationUtil;
import dev.callara.milf.util.ServerScheduler;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class GrecallConcoctionT1Item extends Item {

    public GrecallConcoctionT1Item(Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Minecraft counts use duration in ticks, so the drink lasts 80 ticks before
        // finishUsingItem is called.
        return 80;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The effect is deferred to finishUsingItem; returning consume keeps the hand in use for
        // the whole duration.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        // On the client the stack comes back unchanged, so the grave lookup, notifications and
        // packet sending happen only on the server.
        if (level.isClientSide()) {
            return stack;
        }
        if (livingEntity instanceof ServerPlayer player) {
            if (level instanceof ServerLevel serverLevel) {
                GraveComponent lastGrave = GraveUtil.getLastGrave(player);
                // The checks run in order (no grave, wrong dimension, too far), and the first
                // failure notifies the player and returns without shrinking, so a failed drink
                // does not spend the potion.
                if (lastGrave == null) {
                    NotificationUtil.sendNotification(player, Component.translatable("milf.grecall_concoction.no_grave"), 100);
                    return stack;
                }
                if (!GraveUtil.isGraveInSameDimension(lastGrave, serverLevel)) {
                    NotificationUtil.sendNotification(player, Component.translatable("milf.grecall_concoction.wrong_dimension"), 100);
                    return stack;
                }
                if (!GraveUtil.isGraveInRange(lastGrave, player, 1000)) {
                    NotificationUtil.sendNotification(player, Component.translatable("milf.grecall_concoction.grave_too_far"), 100);
                    return stack;
                }
                serverLevel.playSound(null, player.blockPosition().above(), MILFSounds.WHISPER, SoundSource.MASTER);
                // sendRequest records a pending entry for the player before sending, so the
                // client's reply can later be matched with ClientRequestsManager.verifyRequest.
                ServerScheduler.scheduleTask(5, () -> ClientRequestsManager.sendRequest(player, new GrecallConcoctionRequestPayload(GrecallConcoctionTier.T1)));
                // One item is consumed only after all three checks pass and the request is
                // scheduled.
                stack.shrink(1);
            }
        }
        return stack;
    }
}
