/*
 * Client renderer for the fire-pit plate: each non-empty slot is drawn as a ground-style item,
 * centred on the block, at a height taken from its slot index.
 */
package dev.callara.milf.blocks.clay_molds.small.fire_pit;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Draws the plate's pieces stacked one above the other, the first slot lowest.
 */
public class FirePitPlateBlockEntityRenderer implements BlockEntityRenderer<FirePitPlateBlockEntity> {
    private final ItemRenderer itemRenderer;

    public FirePitPlateBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(FirePitPlateBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStackHandler itemHandler = blockEntity.getItemHandler();
        for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
            ItemStack stack = itemHandler.getStackInSlot(slot);
            if (stack.isEmpty()) {
                continue;
            }
            // Each piece gets its own pushed pose, so one slot's translation never carries over to
            // the next.
            poseStack.pushPose();
            // Heights step by two pixels from the plate's top: slot 0 at 2/16, slot 3 at 2/16 +
            // 6/16 = 8/16.
            poseStack.translate(0.5, 2f / 16f + slot * 2f / 16f, 0.5);
            // The slot index is passed as the render seed.
            itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), slot);
            poseStack.popPose();
        }
    }
}
