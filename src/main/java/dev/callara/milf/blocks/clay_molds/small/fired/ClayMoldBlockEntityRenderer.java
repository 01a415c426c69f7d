/*
 * Client renderer for the small tool mold. It takes a progress value of 1, or while the mold is
 * setting, the interpolated client progress. It draws the tank's fluid as one flat tinted quad
 * whose alpha factor is 1 minus progress. It then draws the pending output while setting, or
 * otherwise the item in slot 0, lying flat in the hollow. That item goes through a buffer source
 * wrapped with progress as its alpha.
 */
package dev.callara.milf.blocks.clay_molds.small.fired;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.client.render_stuff.AlphaMultiBufferSource;
import dev.callara.milf.util.RenderUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Draws a tool mold: the fluid surface, fading out while it sets, and the cast result lying in
 * the mold, fading in.
 */
public class ClayMoldBlockEntityRenderer implements BlockEntityRenderer<ClayMoldBlockEntity> {
    /**
     * The mold's hollow in block units, and the fluid surface just under the rim.
     */
    private static final float MIN_XZ = 0.1875f, MAX_XZ = 0.8125f, FLUID_Y = 0.15625f;

    private final ItemRenderer itemRenderer;

    public ClayMoldBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(ClayMoldBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Outside setting, progress is 1, so the item is drawn at full strength and the fluid's
        // colour is left untouched.
        float progress = blockEntity.isSolidifying() ? blockEntity.getInterpolatedClientProgress(partialTick) : 1f;

        if (!blockEntity.getFluidTank().isEmpty()) {
            // The renderer works on a copy, so nothing here touches the tank's own stack.
            FluidStack fluidStack = blockEntity.getFluidTank().getFluid().copy();
            IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluidStack.getFluid());
            // The still texture is looked up in the block atlas, which is where fluid sprites are
            // stitched.
            TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(extensions.getStillTexture());

            int color = extensions.getTintColor(fluidStack);
            // Passes 1 - progress, so a progress of 0.25 gives 0.75, and the surface vanishes as
            // setting completes.
            if (blockEntity.isSolidifying())
                color = RenderUtil.modifyAlpha(color, 1 - progress);

            // A single upward face spans the hollow from MIN_XZ to MAX_XZ on both axes, at height
            // FLUID_Y.
            RenderUtil.renderUpFaceWithSprite(bufferSource.getBuffer(RenderType.translucent()), poseStack.last().pose(), sprite, true,
                    MIN_XZ, MAX_XZ, FLUID_Y, MIN_XZ, MAX_XZ, packedLight, packedOverlay, color);
        }

        // While setting, the pending result shows in place of the still empty slot.
        ItemStack stack = blockEntity.isSolidifying() ? blockEntity.getCurrentOutput() : blockEntity.getItemHandler().getStackInSlot(0);
        // An empty mold with nothing setting draws only the fluid, if any.
        if (stack.isEmpty()) return;

        poseStack.pushPose();
        // FLUID_Y - 1/32 = 0.125, i.e. two pixels up: half a pixel below the fluid surface, so the
        // part sits under the liquid while it fades in.
        poseStack.translate(0.5f, FLUID_Y - 0.03125f, 0.5f);
        // Rotating 90 degrees about X lays the ground-style item flat instead of upright.
        poseStack.mulPose(Axis.XP.rotationDegrees(90));
        // The progress value goes to AlphaMultiBufferSource, and the seed is fixed at 0 for the
        // single slot.
        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, new AlphaMultiBufferSource(bufferSource, progress), blockEntity.getLevel(), 0);
        poseStack.popPose();
    }
}
