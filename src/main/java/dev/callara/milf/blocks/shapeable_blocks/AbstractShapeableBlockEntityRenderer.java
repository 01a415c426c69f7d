/*
 * Client renderer that draws the stored input block's model shrunk to the chipped shape: inset by
 * the side layers on x and z and lowered by the top layers, the same box the block's shape uses.
 * An air input or a block entity without a level draws nothing.
 */
package dev.callara.milf.blocks.shapeable_blocks;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Draws the block a shaped block is made of, squeezed into the shape its chipped layers leave.
 */
public abstract class AbstractShapeableBlockEntityRenderer<T extends AbstractShapeableBlockEntity> implements BlockEntityRenderer<T> {
    /**
     * Taken once from the client instance when the renderer is built.
     */
    private final BlockRenderDispatcher blockRenderDispatcher = Minecraft.getInstance().getBlockRenderer();
    private final RandomSource randomSource = RandomSource.create();

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState input = blockEntity.getCurrentInputBlockState();
        if (input.isAir() || blockEntity.getLevel() == null) return;

        BlockState state = blockEntity.getBlockState();
        // Example: 2 side layers and 4 top layers give an inset of 0.125, a width of 0.75 on x and
        // z, and a height of 0.75.
        float side = state.getValue(AbstractShapeableBlock.SIDE_LAYERS_CHIPPED) / 16f;
        poseStack.pushPose();
        poseStack.translate(side, 0, side);
        poseStack.scale(1 - 2 * side, 1 - state.getValue(AbstractShapeableBlock.TOP_LAYERS_CHIPPED) / 16f, 1 - 2 * side);
        // The fixed seed 109109 keeps random model variants steady from frame to frame; checkSides
        // is false because the shrunk model no longer touches its neighbours, and the solid render
        // type is used whatever the input block's own.
        blockRenderDispatcher.getModelRenderer().tesselateBlock(
                blockEntity.getLevel(), blockRenderDispatcher.getBlockModel(input), input, blockEntity.getBlockPos(), poseStack,
                bufferSource.getBuffer(RenderType.solid()), false, randomSource, 109109L, packedOverlay, ModelData.EMPTY, RenderType.solid());
        poseStack.popPose();
    }
}
