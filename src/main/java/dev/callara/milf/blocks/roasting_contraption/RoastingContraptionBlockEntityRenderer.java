package dev.callara.milf.blocks.roasting_contraption;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Draws each item skewered on the spit, spread along the spit's axis.
 */
public class RoastingContraptionBlockEntityRenderer implements BlockEntityRenderer<RoastingContraptionBlockEntity> {
    private final ItemRenderer itemRenderer;

    public RoastingContraptionBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(RoastingContraptionBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStackHandler itemHandler = blockEntity.getItemHandler();
        // The spit runs along x for NORTH and SOUTH and along z for EAST and WEST.
        float yaw = blockEntity.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot();
        for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
            ItemStack stack = itemHandler.getStackInSlot(slot);
            if (stack.isEmpty()) {
                continue;
            }
            poseStack.pushPose();
            // The spit bar sits at height 9.5/16 in the middle of the block.
            poseStack.translate(0.5, 9.5f / 16f, 0.5);
            poseStack.mulPose(Axis.YP.rotationDegrees(-yaw));
            poseStack.translate((slot - 1) * 0.3, 0, 0);
            poseStack.scale(0.5f, 0.5f, 0.5f);
            itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), slot);
            poseStack.popPose();
        }
    }
}
