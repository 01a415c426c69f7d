/*
 * The tier-two grave-recall concoction: it drinks as GrecallConcoctionT1Item does, but on finishing
 * it only needs a grave, in any dimension and at any distance, before it plays the whisper,
 * schedules a tier-two request through ClientRequestsManager and uses one up.
 */
package dev.callara.milf.items.grecall_concoction;

import dev.callara.milf.networking.ClientRequestsManager;
import dev.callara.milf.networking.data.GrecallConcoctionTier;
import dev.callara.milf.networking.payloads.GrecallConcoctionRequestPayload;
import dev.callara.milf.registries.MILFSounds;
import dev.callara.milf.util.GraveUtil;
import dev.callara.milf.util.NotificationUtil;
import dev.callara.milf.util.ServerScheduler;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GrecallConcoctionT2Item extends GrecallConcoctionT1Item {

    public GrecallConcoctionT2Item(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        if (level.isClientSide() || !(livingEntity instanceof ServerPlayer player)) {
            return stack;
        }
        if (GraveUtil.getLastGrave(player) == null) {
            NotificationUtil.sendNotification(player, Component.translatable("milf.grecall_concoction.no_grave"), 100);
            return stack;
        }
        level.playSound(null, player.blockPosition().above(), MILFSounds.WHISPER, SoundSource.MASTER);
        ServerScheduler.scheduleTask(5, () -> ClientRequestsManager.sendRequest(player, new GrecallConcoctionRequestPayload(GrecallConcoctionTier.T2)));
        stack.shrink(1);
        return stack;
    }
}
