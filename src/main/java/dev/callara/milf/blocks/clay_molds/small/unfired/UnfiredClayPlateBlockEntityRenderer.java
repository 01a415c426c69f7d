/*
 * Client renderer for the unfired plate: when slot 0 holds an item, it draws that item at
 * three-quarter size, laid flat on the plate's surface, centred on the block.
 */
package dev.callara.milf.blocks.clay_molds.small.unfired;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the pattern pressed into the plate, lying flat on its top.
 */
public class UnfiredClayPlateBlockEntityRenderer implements BlockEntityRenderer<UnfiredClayPlateBlockEntity> {
    private final ItemRenderer itemRenderer;

    public UnfiredClayPlateBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(UnfiredClayPlateBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack stack = blockEntity.getItemHandler().getStackInSlot(0);
        if (stack.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        // 2/16 is the top of the plate's two-pixel shape.
        poseStack.translate(0.5, 2f / 16f, 0.5);
        // Turning 90 degrees about X lays the ground-style item flat on the plate.
        poseStack.mulPose(Axis.XP.rotationDegrees(90));
        // Shrinks the pattern to 0.75 so it fits inside the plate's 14-pixel face.
        poseStack.scale(0.75f, 0.75f, 0.75f);
        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), 0);
        poseStack.popPose();
    }
}
