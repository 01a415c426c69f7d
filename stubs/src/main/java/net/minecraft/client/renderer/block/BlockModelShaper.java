// Stand-in for Minecraft's BlockModelShaper: the model of each block state. Without model files every block is a
// solid cube with the sprite <namespace>:block/<block path> from the block atlas.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    private final ModelManager modelManager;
    private final Map<BlockState, BakedModel> models = new HashMap<>();

    public BlockModelShaper(ModelManager modelManager) { this.modelManager = modelManager; }

    public BakedModel getBlockModel(BlockState state) {
        return models.computeIfAbsent(state, s -> {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(s.getBlock());
            return SimpleBakedModel.cube(modelManager.getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(id.withPrefix("block/")), RenderType.solid());
        });
    }
}
