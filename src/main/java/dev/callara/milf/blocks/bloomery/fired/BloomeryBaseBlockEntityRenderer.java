/*
 * Client renderer that draws each non-empty slot of the bloomery base as a small flat item, with
 * ore and coal side by side across the block. The height depends on FIRE_PIT_PART: 0.3125 on a
 * fire pit and 0.25 otherwise.
 */
package dev.callara.milf.blocks.bloomery.fired;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.blocks.bloomery.AbstractBloomeryBaseBlock;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the ore and the coal lying side by side in the bloomery's pit, lower when it sits on a
 * fire pit.
 */
public class BloomeryBaseBlockEntityRenderer implements BlockEntityRenderer<BloomeryBaseBlockEntity> {
    private final ItemRenderer itemRenderer;

    public BloomeryBaseBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(BloomeryBaseBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        double y = blockEntity.getBlockState().getValue(AbstractBloomeryBaseBlock.FIRE_PIT_PART) ? 0.3125 : 0.25;
        for (int slot = 0; slot < blockEntity.getItemHandler().getSlots(); slot++) {
            ItemStack stack = blockEntity.getItemHandler().getStackInSlot(slot);
            if (stack.isEmpty()) continue;
            poseStack.pushPose();
            // Slot 0 sits at x 0.35 and slot 1 at x 0.65, each 0.15 from the centre, in the middle
            // of the block along z.
            poseStack.translate(0.35 + slot * 0.3, y, 0.5);
            // The 90 degree turn about X lays the ground-context item flat, and the scale then
            // shrinks it to 0.4.
            poseStack.mulPose(Axis.XP.rotationDegrees(90));
            poseStack.scale(0.4f, 0.4f, 0.4f);
            // Passing the slot index as the seed gives each slot a fixed seed from frame to frame.
            itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), slot);
            poseStack.popPose();
        }
    }
}
