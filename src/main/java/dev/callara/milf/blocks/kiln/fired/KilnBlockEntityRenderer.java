/*
 * Client renderer that draws the kiln's slot 0 item, if any, flat and at half size in the middle
 * of the block, 0.3 blocks up.
 */
package dev.callara.milf.blocks.kiln.fired;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the item being smelted lying in the kiln's chamber.
 */
public class KilnBlockEntityRenderer implements BlockEntityRenderer<KilnBlockEntity> {
    private final ItemRenderer itemRenderer;

    public KilnBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(KilnBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack stack = blockEntity.getItemHandler().getStackInSlot(0);
        // An empty slot returns before pushPose, keeping push and pop paired.
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        poseStack.translate(0.5, 0.3, 0.5);
        // The 90 degree turn about X lays the GROUND-context item flat.
        poseStack.mulPose(Axis.XP.rotationDegrees(90));
        poseStack.scale(0.5f, 0.5f, 0.5f);
        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), 0);
        // Restores the caller's pose so these transforms do not carry into later renders.
        poseStack.popPose();
    }
}
