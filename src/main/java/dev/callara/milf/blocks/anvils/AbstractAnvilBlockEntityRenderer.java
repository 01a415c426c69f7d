package dev.callara.milf.blocks.anvils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;
import dev.callara.milf.registries.MILFDataComponents;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the item lying flat on the anvil's top, turned along the anvil and by a few degrees from
 * its seed, so each hit (which rerolls the seed) moves it a little.
 */
public class AbstractAnvilBlockEntityRenderer<T extends AbstractAnvilBlockEntity> implements BlockEntityRenderer<T> {
    // Height of the anvil's top in block coordinates
    private static final double TOP_Y = 10.5 / 16;

    private final ItemRenderer itemRenderer;

    public AbstractAnvilBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack stack = blockEntity.getItemHandler().getStackInSlot(0);
        if (stack.isEmpty()) {
            return;
        }
        int seed = stack.getOrDefault(MILFDataComponents.RANDOM_SEED, 109);
        float facing = blockEntity.getBlockState().getValue(BaseDirectionalEntityBlock.FACING).toYRot();

        poseStack.pushPose();
        poseStack.translate(0.5, TOP_Y, 0.5);
        poseStack.mulPose(Axis.YN.rotationDegrees(facing));
        poseStack.mulPose(Axis.XP.rotationDegrees(90));
        // A turn of -10 to 10 degrees from the seed
        poseStack.mulPose(Axis.ZP.rotationDegrees(seed % 21 - 10));
        poseStack.scale(0.75f, 0.75f, 0.75f);
        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), seed);
        poseStack.popPose();
    }
}
