/*
 * Fire-starting item that must be held in use for 50 ticks with the bow pose before it acts. When
 * the use finishes, the server finds the block the player is looking at through the
 * FireStartingItem helpers and tries to ignite it, which costs one durability point. If that fails
 * and the firestarter is in the main hand, FireStartingItem.trySetOnFire handles the use and its
 * returned stack becomes the result. The item also answers the default flint ability checks.
 */
package dev.callara.milf.items;

import dev.callara.milf.registries.MILFItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class FirestarterItem extends Item {

    public FirestarterItem(Properties properties) {
        super(properties);
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {

        // Clients return the stack unchanged, so every world change happens on the server.
        if (!(level instanceof ServerLevel serverLevel)) {
            return stack;
        }

        if (livingEntity instanceof Player player) {

            BlockHitResult hitResult = FireStartingItem.getHitResult(serverLevel, player);

            BlockPos hitResultBlockPos = FireStartingItem.getBlockPos(hitResult);

            // getBlockPos may return null; in that case ignition is skipped and control falls to
            // the main-hand branch.
            if (hitResultBlockPos != null && FireStartingItem.tryIgnite(serverLevel, hitResultBlockPos)) {
                level.playSound(null, hitResultBlockPos, SoundEvents.FURNACE_FIRE_CRACKLE, SoundSource.BLOCKS, 1,
                        1);
                // The break callback reports the broken item in the hand that used the stack, so
                // the break effects play for that slot.
                stack.hurtAndBreak(1, serverLevel, player,
                        item -> player.onEquippedItemBroken(item, LivingEntity.getSlotForHand(player.getUsedItemHand())));
            } else if (player.getMainHandItem().is(MILFItems.FIRESTARTER.asItem())) {
                return FireStartingItem.trySetOnFire(stack, hitResult, player, serverLevel);
            }
        }
        return stack;
    }

    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) {
        return ItemAbilities.DEFAULT_FLINT_ACTIONS.contains(itemAbility);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {

        ItemStack stack = player.getItemInHand(hand);

        player.startUsingItem(hand);

        return InteractionResultHolder.consume(stack);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity e) {
        return 50;
    }
}
