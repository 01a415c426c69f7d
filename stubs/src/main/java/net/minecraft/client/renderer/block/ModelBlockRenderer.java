// Stand-in for Minecraft's ModelBlockRenderer: puts a block model's quads into a vertex consumer at a pose.
// The stand-in level has no light engine, so every corner gets full brightness.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    /**
     * checkSides and level are ignored here, so faces against neighbouring blocks are still drawn,
     * whereas the game culls them; no ambient occlusion either.
     */
    public void tesselateBlock(BlockGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack, VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int packedOverlay, ModelData modelData, RenderType renderType) {
        List<BakedQuad> quads = new ArrayList<>();
        for (Direction side : Direction.values()) {
            random.setSeed(seed);
            quads.addAll(model.getQuads(state, side, random, modelData, renderType));
        }
        random.setSeed(seed);
        quads.addAll(model.getQuads(state, null, random, modelData, renderType));
        for (BakedQuad quad : quads) consumer.putBulkData(poseStack.last(), quad, 1, 1, 1, 1, LightTexture.FULL_BRIGHT, packedOverlay);
    }
}
