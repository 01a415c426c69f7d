/*
 * Consumable scanner whose target deposit is stored on the stack as a DEPOSIT_ID data component.
 * When a use finishes, the id is looked up in the DEPOSITS registry; on the server, DepositUtil
 * then finds that deposit's positions within 666 of the block the player stands on, and they are
 * sent to the player as a DepositsScanPayload. One item is used up each time. On the client, the
 * stack's name includes the deposit's ore, resolved through a nested class that touches
 * client-only types.
 */
package dev.callara.milf.items;

import dev.callara.milf.data.Deposit;
import dev.callara.milf.networking.payloads.DepositsScanPayload;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFRegistryKeys;
import dev.callara.milf.util.DepositUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;

public class StoneNoseItem extends Item {

    public static int USE_TICKS = 60;

    public StoneNoseItem(Properties properties) {
        super(properties);
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {

        ResourceLocation depositId = stack.get(MILFDataComponents.DEPOSIT_ID);

        // A stack with no deposit id, or with an id missing from the registry, does nothing and is
        // not used up.
        if (depositId == null) {
            return stack;
        }

        // registry returns an Optional, so a level without the DEPOSITS registry also gives null
        // here.
        final Deposit deposit =
                level.registryAccess().registry(MILFRegistryKeys.DEPOSITS)
                        .map(registry -> registry.get(depositId)).orElse(null);

        if (deposit == null) {
            return stack;
        }

        if (level instanceof ServerLevel serverLevel) {
            // Only the one stored deposit is scanned, over a range of 666 instead of the 333 used
            // by NoseaminationItem.
            HashMap<Deposit, ArrayList<BlockPos>> deposits =
                    DepositUtil.getAllDepositsInRange(new Deposit[] {deposit},
                            livingEntity.getOnPos(), serverLevel, 666);

            if (livingEntity instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, new DepositsScanPayload(deposits));
            }
        }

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

    @Override
    public Component getName(ItemStack stack) {
        ResourceLocation depositId = stack.get(MILFDataComponents.DEPOSIT_ID);

        // Checking the dist first means ClientName, and with it Minecraft and ClientLevel, is only
        // loaded on a physical client.
        if (depositId != null && FMLEnvironment.dist.isClient()) {
            return ClientName.getDepositName(stack, depositId);
        }

        return super.getName(stack);
    }

    // keeps client-only classes out of the server code path
    private static class ClientName {
        /**
         * Builds the deposit-specific name from the client level's registry. It falls back to the
         * plain translated name when no level is loaded, such as before joining a world, or when
         * the id is unknown.
         */
        private static Component getDepositName(ItemStack stack, ResourceLocation depositId) {
            final Component baseName = Component.translatable("item.milf.stone_nose");

            ClientLevel level = Minecraft.getInstance().level;

            if (level == null) {
                return baseName;
            }

            Deposit deposit =
                    level.registryAccess().registry(MILFRegistryKeys.DEPOSITS)
                            .map(registry -> registry.get(depositId)).orElse(null);

            if (deposit == null) {
                return baseName;
            }

            // The ore item's default stack supplies its display name as the translation argument.
            return Component.translatable("milf.stone_nose.name_and_ore",
                    deposit.oreItem().getDefaultInstance().getHoverName());
        }
    }

}
