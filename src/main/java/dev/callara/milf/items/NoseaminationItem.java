/*
 * Consumable scanner that, when a use finishes, searches around the player for every deposit tied
 * to a stage the player has unlocked. The server builds a map from stages to deposits, keeps only
 * the stages AStages reports for the player, asks DepositUtil for matching positions within 333 of
 * the block the player stands on, and sends the result to that player as a DepositsScanPayload.
 * Use starts on right-click, with no animation and a duration of Integer.MAX_VALUE.
 */
package dev.callara.milf.items;

import com.alessandro.astages.api.holder.AHolder;
import com.alessandro.astages.api.util.AStagesUtils;
import com.alessandro.astages.engine.server.MiscStorage;

import dev.callara.milf.data.Deposit;
import dev.callara.milf.networking.payloads.DepositsScanPayload;
import dev.callara.milf.util.DepositUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class NoseaminationItem extends Item {

    public static int USE_TICKS = 60;

    public NoseaminationItem(Properties properties) {
        super(properties);
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {

        if (level instanceof ServerLevel serverLevel && livingEntity instanceof Player player) {
            HashMap<String, Deposit> stageToDepositMap =
                    Deposit.getStageToDepositMap(serverLevel.registryAccess());

            // Each stage in MiscStorage.ALL_STAGES is kept only if the player has it and a deposit
            // is mapped to it.
            final Set<String> stages = MiscStorage.ALL_STAGES;

            ArrayList<Deposit> depositsToScan = new ArrayList<>();

            // scan only for deposits whose stage the player has unlocked
            stages.forEach(stage -> {
                if (AStagesUtils.hasStage(AHolder.player(player), stage)
                        && stageToDepositMap.containsKey(stage)) {
                    depositsToScan.add(stageToDepositMap.get(stage));
                }
            });

            // 333 is passed as the range around getOnPos, the block the player stands on.
            HashMap<Deposit, ArrayList<BlockPos>> deposits = DepositUtil.getAllDepositsInRange(
                    depositsToScan.toArray(new Deposit[0]), livingEntity.getOnPos(), serverLevel,
                    333);

            if (livingEntity instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, new DepositsScanPayload(deposits));
            }
        }

        // The sound and the shrink run on both sides, so one item is used up per finished use and
        // the client's copy stays in step with the server.
        livingEntity.playSound(SoundEvents.TURTLE_AMBIENT_LAND, 1.0f, 1.4f);

        stack.shrink(1);

        return stack;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {

        ItemStack stack = player.getItemInHand(hand);

        player.startUsingItem(hand);

        return InteractionResultHolder.consume(stack);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity e) {
        return Integer.MAX_VALUE;
    }
}
