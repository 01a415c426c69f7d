/*
 * Draws the ingot mold's contents by giving placement numbers to the shared multislot renderer.
 * applyItemTransforms places one item per slot. It turns the pose about the block centre to follow
 * the block's facing, tilts it, then moves it onto its slot and stretches it. The item height and
 * the fluid's lower and upper offsets are fixed constants read by the base class.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.ingot;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.AbstractMultislotMoldBaseBlockEntityRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

public class IngotMoldBlockEntityRenderer extends AbstractMultislotMoldBaseBlockEntityRenderer<IngotMoldBlockEntity> {

    public IngotMoldBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected float getItemYOffset() {
        // Used by applyItemTransforms as the item's y translation in block units.
        return 0.0693125f;
    }

    @Override
    protected void applyItemTransforms(Direction direction, PoseStack poseStack, int slotCount, int slotIndex) {
        float yOffset = getItemYOffset();
        // Each case translates to the block centre, rotates, and translates back, so the pose
        // turns in place. NORTH turns 90 degrees about negative Y, EAST 180 and SOUTH 90 about
        // positive Y, and WEST not at all. Every case then tilts 22.5 degrees about negative Z. UP
        // and DOWN have no case and get no transform.
        switch (direction) {
            case NORTH -> {
                poseStack.translate(0.5f, 0.5f, 0.5f);
                poseStack.mulPose(Axis.YN.rotationDegrees(90));
                poseStack.mulPose(Axis.ZN.rotationDegrees(22.5f));
                poseStack.translate(-0.5f, -0.5f, -0.5f);
                // Spreads slots evenly along z from 0.3125 to 0.6875. With 3 slots, indices 0, 1
                // and 2 give 0.3125, 0.5 and 0.6875. Math.max stops a single slot from dividing by
                // zero, which places it at 0.3125.
                poseStack.translate(0.65625f, yOffset, 0.3125f + (0.375f * ((float) slotIndex / Math.max(1, slotCount - 1))));
                // Stretches the item threefold along local z. The scale comes after the slot
                // translation, so it does not move the slot position.
                poseStack.scale(1.0f, 1.0f, 3.0f);
            }
            case EAST -> {
                poseStack.translate(0.5f, 0.5f, 0.5f);
                poseStack.mulPose(Axis.YP.rotationDegrees(180));
                poseStack.mulPose(Axis.ZN.rotationDegrees(22.5f));
                poseStack.translate(-0.5f, -0.5f, -0.5f);
                poseStack.translate(0.65625f, yOffset, 0.3125f + (0.375f * ((float) slotIndex / Math.max(1, slotCount - 1))));
                poseStack.scale(1.0f, 1.0f, 3.0f);
            }
            case SOUTH -> {
                poseStack.translate(0.5f, 0.5f, 0.5f);
                poseStack.mulPose(Axis.YP.rotationDegrees(90));
                poseStack.mulPose(Axis.ZN.rotationDegrees(22.5f));
                poseStack.translate(-0.5f, -0.5f, -0.5f);
                poseStack.translate(0.65625f, yOffset, 0.3125f + (0.375f * ((float) slotIndex / Math.max(1, slotCount - 1))));
                poseStack.scale(1.0f, 1.0f, 3.0f);
            }
            case WEST -> {
                poseStack.translate(0.5f, 0.5f, 0.5f);
                poseStack.mulPose(Axis.ZN.rotationDegrees(22.5f));
                poseStack.translate(-0.5f, -0.5f, -0.5f);
                poseStack.translate(0.65625f, yOffset, 0.3125f + (0.375f * ((float) slotIndex / Math.max(1, slotCount - 1))));
                poseStack.scale(1.0f, 1.0f, 3.0f);
            }
        }
    }

    @Override
    protected float getFluidMinOffset() {
        // Lower fluid offset for the base renderer. Paired with getFluidMaxOffset's 0.8125, it
        // gives a span of 0.625 block units.
        return 0.1875f;
    }

    @Override
    protected float getFluidMaxOffset() {
        return 0.8125f;
    }
}
