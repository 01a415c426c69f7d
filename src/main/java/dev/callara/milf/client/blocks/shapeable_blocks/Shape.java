/*
 * Client-side shaping. An attack with a chisel in the main hand on a whole block a chisel recipe
 * takes, or on a whole pottery clay block, starts a shaping with a ShapingStartPayload. An attack on
 * a shaped block chips the face hit with a ShapeableHitPayload; a chiseled block needs a chisel in
 * hand, as the server does. Each of these replaces the attack.
 */
package dev.callara.milf.client.blocks.shapeable_blocks;

import dev.callara.milf.blocks.shapeable_blocks.AbstractShapeableBlock;
import dev.callara.milf.networking.data.ShapingType;
import dev.callara.milf.networking.payloads.ShapeableHitPayload;
import dev.callara.milf.networking.payloads.ShapingStartPayload;
import dev.callara.milf.registries.MILFBlockTags;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItemTags;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class Shape {

    @SubscribeEvent
    public static void handleInteractions(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (!event.isAttack() || player == null) return;

        if (minecraft.hitResult instanceof BlockHitResult blockHitResult && blockHitResult.getType() != HitResult.Type.MISS) {
            ClientLevel level = minecraft.level;
            BlockPos pos = blockHitResult.getBlockPos();
            BlockState state = level.getBlockState(pos);
            boolean chisel = player.getMainHandItem().is(MILFItemTags.CHISELS);

            CustomPacketPayload payload;
            if (state.getBlock() instanceof AbstractShapeableBlock) {
                if (state.is(MILFBlocks.CHISELED_BLOCK) && !chisel) return;
                payload = new ShapeableHitPayload(pos, blockHitResult.getDirection());
            } else if (!state.isCollisionShapeFullBlock(level, pos)) {
                return;
            } else if (chisel && RecipeUtil.getAllRecipes(level, MILFRecipeTypes.CHISEL)
                    .anyMatch(recipe -> recipe.value().input().test(new ItemStack(state.getBlock())))) {
                payload = new ShapingStartPayload(pos, ShapingType.CHISEL);
            } else if (state.is(MILFBlockTags.POTTERY_CLAYS)) {
                payload = new ShapingStartPayload(pos, ShapingType.POTTERY);
            } else {
                return;
            }
            PacketDistributor.sendToServer(payload);
            event.setCanceled(true);
        }
    }
}
