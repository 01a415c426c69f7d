/*
 * Client-side hammering of an anvil. An attack with a hammer in the main hand on an anvil that
 * holds an item is one hit: it replaces the attack and sends an AnvilHitPayload. The hits on one
 * anvil and item are counted, and the last of MAX_HITS carries progress 1, which finishes the work.
 */
package dev.callara.milf.client.blocks.anvils;

import dev.callara.milf.blocks.anvils.AbstractAnvilBlockEntity;
import dev.callara.milf.networking.payloads.AnvilHitPayload;
import dev.callara.milf.registries.MILFBlockTags;
import dev.callara.milf.registries.MILFItemTags;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class HammerHit {

    private static final int MAX_HITS = 10;

    private static BlockPos anvilPos = null;
    private static Item anvilItem = null;
    private static int hits = 0;

    @SubscribeEvent
    public static void handleInteractions(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (!event.isAttack() || player == null || !player.getMainHandItem().is(MILFItemTags.HAMMERS)) return;

        if (minecraft.hitResult instanceof BlockHitResult blockHitResult && blockHitResult.getType() != HitResult.Type.MISS) {
            BlockPos pos = blockHitResult.getBlockPos();
            if (!minecraft.level.getBlockState(pos).is(MILFBlockTags.ANVILS)
                    || !(minecraft.level.getBlockEntity(pos) instanceof AbstractAnvilBlockEntity anvil)) return;
            ItemStack stack = anvil.getItemHandler().getStackInSlot(0);
            if (stack.isEmpty()) return;

            // Another anvil or another item on it starts the count again.
            if (!pos.equals(anvilPos) || !stack.is(anvilItem)) {
                anvilPos = pos;
                anvilItem = stack.getItem();
                hits = 0;
            }
            hits++;
            // A plain hit: accuracy 1 is the pitch of a clean blow, volume 1 full loudness.
            PacketDistributor.sendToServer(new AnvilHitPayload(pos, 1f, hits / (float) MAX_HITS, 1f));
            if (hits == MAX_HITS) hits = 0;
            event.setCanceled(true);
        }
    }
}
