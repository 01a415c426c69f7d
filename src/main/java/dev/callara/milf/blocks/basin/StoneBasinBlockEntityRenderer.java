/*
 * Draws a stone basin's contents. Each non-empty item slot becomes a floating item stacked above
 * the basin floor, posed from the stack's seed and from the block entity's stir angle and offset.
 * If the tank holds fluid, a tinted translucent square is then drawn, with its height following
 * the fluid amount and the current progress. Items are queued first, and their batch is flushed
 * before the fluid quad is added.
 */
package dev.callara.milf.blocks.basin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.util.RenderUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.joml.Matrix4f;

public class StoneBasinBlockEntityRenderer implements BlockEntityRenderer<StoneBasinBlockEntity> {
    /**
     * Static, so every renderer instance shares the item renderer set by whichever constructor ran
     * last.
     */
    private static ItemRenderer itemRenderer;

    // Horizontal bounds of the fluid surface square
    private static final float MIN_X = 0.25f;
    private static final float MAX_X = 0.75f;
    private static final float MIN_Z = 0.25f;
    private static final float MAX_Z = 0.75f;

    // Min and max heights in block coordinates
    private static final float MIN_Y = 0.06875f;
    private static final float MAX_Y = 0.28125f;

    public StoneBasinBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(StoneBasinBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        FluidTank fluidTank = blockEntity.getFluidTank();
        ItemStackHandler itemHandler = blockEntity.getItemHandler();
        boolean hasItems = false;

        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.isEmpty()) {
                // Stacks without the RANDOM_SEED component all fall back to the same seed, so they
                // get identical poses.
                int seed = stack.getOrDefault(MILFDataComponents.RANDOM_SEED, 109);
                renderSingleItem(stack, i, seed, partialTick, poseStack, packedLight, packedOverlay, bufferSource, blockEntity);
                hasItems = true;
            }
        }

        if (!fluidTank.isEmpty()) {
            // The flush happens only on a plain BufferSource and only when items were queued; it
            // submits the item geometry before the translucent fluid quad is added.
            if (hasItems && bufferSource instanceof MultiBufferSource.BufferSource bSource) bSource.endBatch();

            FluidStack fluidStack = fluidTank.getFluid().copy();
            IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluidStack.getFluid());
            TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(extensions.getStillTexture());

            // Fluid height scales with the amount (500 = full) and drops as progress advances
            float percent = ((float) fluidStack.getAmount()) / 500;
            percent *= 1 - blockEntity.getCurrentProgress();
            // With 250 mB and progress 0.2, percent is 0.5 × 0.8 = 0.4, so the surface sits at
            // 0.06875 + 0.4 × 0.2125 = 0.15375.
            float maxY = MIN_Y + (percent * (MAX_Y - MIN_Y));

            int color = extensions.getTintColor(fluidStack);

            VertexConsumer consumer = bufferSource.getBuffer(RenderType.translucent());
            Matrix4f matrix = poseStack.last().pose();
            RenderUtil.renderUpFaceWithSprite(consumer, matrix, sprite, true, MIN_X, MAX_X, maxY, MIN_Z, MAX_Z, packedLight, packedOverlay, color);
        }
    }

    private void renderSingleItem(ItemStack stack, int index, int seed, float partialTick, PoseStack poseStack, int packedLight, int packedOverlay, MultiBufferSource bufferSource, StoneBasinBlockEntity blockEntity) {
        poseStack.pushPose();
        poseStack.translate(0.5, (double) 5 / 64, 0.5);
        poseStack.scale(0.8f, 0.8f, 0.8f);

        // Block items get a second 0.8 scale, ending at 0.64 of normal size.
        if (stack.getItem() instanceof BlockItem) poseStack.scale(0.8f, 0.8f, 0.8f);

        // Each slot index lifts the item by 0.046875 in the scaled space, so items stack rather
        // than overlap.
        poseStack.translate(0, (0.09375) * index * 0.5, 0);

        float offsetProgress = RenderUtil.EasingFunctions.easeInOutQuad(blockEntity.getInterpolatedOffset(partialTick));
        // The argument passed to getInterpolatedProgress differs per seed (15 to 29 for
        // non-negative seeds), and multiplying by offsetProgress ties the wobble's input to the
        // current offset.
        float stackRotation = RenderUtil.getInterpolatedProgress(15 + (seed % 15)) * offsetProgress;
        stackRotation = RenderUtil.EasingFunctions.easeInOutSine(stackRotation);
        stackRotation = RenderUtil.mapProgressTo010(stackRotation);

        poseStack.mulPose(Axis.XN.rotationDegrees(90));
        // The per-item base angle is the sine of the seed plus an index term, reduced with % 1 and
        // abs into [0, 1), times 360; it depends only on seed and index, so it stays stable from
        // frame to frame.
        poseStack.mulPose(Axis.ZP.rotationDegrees((float) (Math.abs(Math.sin((seed + (index * 109109))) % 1) * 360)));
        // The shared stir angle turns all the flat-lying items together after each one's own
        // angle.
        poseStack.mulPose(Axis.ZP.rotationDegrees(blockEntity.getInterpolatedStirAngle(partialTick)));

        // The eased offset pushes the item outward along its rotated X axis by up to 0.162 and
        // tilts it by up to 35 degrees.
        poseStack.translate(offsetProgress * 0.162, 0.0, 0.0);
        poseStack.mulPose(Axis.XP.rotationDegrees(offsetProgress * 35f));
        poseStack.mulPose(Axis.YP.rotationDegrees(stackRotation * 17f));
        poseStack.mulPose(Axis.XP.rotationDegrees(stackRotation * 14f));

        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), 0);
        poseStack.popPose();
    }
}
