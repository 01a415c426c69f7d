// Stand-in for Minecraft's BakedModel (with NeoForge's model-data and render-type additions): a model ready to
// draw, as quads per side (null side = not culled), a particle sprite and the render types it draws with.
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public interface BakedModel {
    List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType);

    TextureAtlasSprite getParticleIcon();

    List<RenderType> getRenderTypes(BlockState state, RandomSource random, ModelData data);

    default TextureAtlasSprite getParticleIcon(ModelData data) { return getParticleIcon(); }

    default ModelData getModelData(BlockGetter level, BlockPos pos, BlockState state, ModelData modelData) { return modelData; }
}
