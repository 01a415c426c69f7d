/*
 * Draws the items held in a rod mold, placing each slot at its own point along a slanted line
 * across the block and turning the whole set to match the block's facing. The parent renderer
 * calls applyItemTransforms once per slot and reads the item height and the fluid offsets from the
 * overrides here.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.rod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.AbstractMultislotMoldBaseBlockEntityRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

public class RodMoldBlockEntityRenderer extends AbstractMultislotMoldBaseBlockEntityRenderer<RodMoldBlockEntity> {
    public RodMoldBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected float getItemYOffset() {
        return 0.2568125f;
    }

    @Override
    protected void applyItemTransforms(Direction direction, PoseStack poseStack, int slots, int index) {
        float yOffset = getItemYOffset();
        // Spreads the slots evenly from 0 to 1; with four slots, indices 0 to 3 give 0, 1/3, 2/3
        // and 1, and max(1, ...) keeps a single slot at 0 instead of dividing by zero.
        float slotMultiplier = (float)index/Math.max(1, slots - 1);
        // Index 0 gets x = 0.701125 and z = 0.34375, and index 3 gets x = 0.326125 and z =
        // 0.484375, so each later slot steps toward smaller x and larger z.
        float xOffset = 0.6875f - 0.375f * slotMultiplier + 0.013625f;
        float zOffset = 0.34375f + 0.140625f * slotMultiplier;
        // Each facing moves to the block centre and turns about Y: no turn for north, 180 for
        // south, and plus or minus 90 for west and east. It then lays the item flat, tilts it 22.5
        // degrees and moves back, so all rotations pivot on the centre; UP and DOWN leave the pose
        // untouched.
        switch (direction) {
            case NORTH -> {
                poseStack.translate(0.5, 0.5, 0.5);
                poseStack.mulPose(Axis.XN.rotationDegrees(90.0f));
                poseStack.mulPose(Axis.ZP.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                // After the minus 90 degree turn about X, local z points up, so the height offset
                // goes in the third argument and the z offset in the second.
                poseStack.translate(xOffset, zOffset, yOffset);
                poseStack.scale(0.75f, 0.75f, 0.75f);
            }
            case SOUTH -> {
                poseStack.translate(0.5, 0.5, 0.5);
                poseStack.mulPose(Axis.YP.rotationDegrees(180.0f));
                poseStack.mulPose(Axis.XN.rotationDegrees(90.0f));
                poseStack.mulPose(Axis.ZP.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                poseStack.translate(xOffset, zOffset, yOffset);
                poseStack.scale(0.75f, 0.75f, 0.75f);
            }
            case WEST -> {
                poseStack.translate(0.5, 0.5, 0.5);
                poseStack.mulPose(Axis.YP.rotationDegrees(90.0f));
                poseStack.mulPose(Axis.XN.rotationDegrees(90.0f));
                poseStack.mulPose(Axis.ZP.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                poseStack.translate(xOffset, zOffset, yOffset);
                poseStack.scale(0.75f, 0.75f, 0.75f);
            }
            case EAST -> {
                poseStack.translate(0.5, 0.5, 0.5);
                poseStack.mulPose(Axis.YN.rotationDegrees(90.0f));
                poseStack.mulPose(Axis.XN.rotationDegrees(90.0f));
                poseStack.mulPose(Axis.ZP.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                poseStack.translate(xOffset, zOffset, yOffset);
                poseStack.scale(0.75f, 0.75f, 0.75f);
            }
            default -> {
            }
        }
    }

    @Override
    protected float getFluidMinOffset() {
        // Lower and upper fluid offsets the parent renderer reads for this mold.
        return 0.25f;
    }

    @Override
    protected float getFluidMaxOffset() {
        return 0.75f;
    }
}
