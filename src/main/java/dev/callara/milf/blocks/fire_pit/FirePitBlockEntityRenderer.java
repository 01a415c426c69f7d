/*
 * Client renderer that draws the stack in slot 1 of the fire pit's item handler, laid flat at half
 * size in the middle of the block, just above the pit's hollow; an empty slot draws nothing.
 */
package dev.callara.milf.blocks.fire_pit;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the item being cooked lying flat in the middle of the pit, over the logs.
 */
public class FirePitBlockEntityRenderer implements BlockEntityRenderer<FirePitBlockEntity> {
    private final ItemRenderer itemRenderer;

    public FirePitBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(FirePitBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Only slot 1 is read; an empty stack returns before pushPose, so every push below is
        // matched by its pop.
        ItemStack stack = blockEntity.getItemHandler().getStackInSlot(1);
        if (stack.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        // The pit's hollow starts at 14/16; the item rests just above it.
        poseStack.translate(0.5, 15f / 16f, 0.5);
        // The 90 degree turn about X lays the GROUND-context item flat instead of standing it
        // upright.
        poseStack.mulPose(Axis.XP.rotationDegrees(90));
        poseStack.scale(0.5f, 0.5f, 0.5f);
        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), 0);
        // Popping restores the caller's pose, so the translate, turn and scale do not carry into
        // later renders.
        poseStack.popPose();
    }
}
