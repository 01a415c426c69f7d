// Stand-in for Minecraft's BlockRenderDispatcher: gives block models and the renderer that tesselates them.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final ModelManager modelManager;
    /**
     * Made without block colors, unlike the game's, so quads are never tinted.
     */
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BlockRenderDispatcher(ModelManager modelManager) { this.modelManager = modelManager; }

    public BakedModel getBlockModel(BlockState state) { return modelManager.getBlockModelShaper().getBlockModel(state); }

    public ModelBlockRenderer getModelRenderer() { return modelRenderer; }
}
