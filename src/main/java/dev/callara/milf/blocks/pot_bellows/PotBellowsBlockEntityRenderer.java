/*
 * Client renderer that tesselates the bellows' own block-state model every frame into the cutout
 * buffer, because the block's render shape leaves it out of chunk meshing.
 */
package dev.callara.milf.blocks.pot_bellows;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Draws the bellows' block model in its facing.
 */
public class PotBellowsBlockEntityRenderer implements BlockEntityRenderer<PotBellowsBlockEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public PotBellowsBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(PotBellowsBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState state = blockEntity.getBlockState();
        // checkSides false draws every face whatever the neighbours; seed 0 with the level's
        // random picks model variants; packedLight is not passed, since tesselateBlock reads light
        // from the level at the block's position.
        blockRenderer.getModelRenderer().tesselateBlock(blockEntity.getLevel(), blockRenderer.getBlockModel(state), state, blockEntity.getBlockPos(), poseStack,
                bufferSource.getBuffer(RenderType.cutout()), false, blockEntity.getLevel().random, 0, packedOverlay, ModelData.EMPTY, null);
    }
}
