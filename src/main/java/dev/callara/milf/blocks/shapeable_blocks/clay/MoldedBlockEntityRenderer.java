/*
 * Renderer for molded block entities. It draws only through its parent and discards the context it
 * is given.
 */
package dev.callara.milf.blocks.shapeable_blocks.clay;

import dev.callara.milf.blocks.shapeable_blocks.AbstractShapeableBlockEntityRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class MoldedBlockEntityRenderer extends AbstractShapeableBlockEntityRenderer<MoldedBlockEntity> {
    public MoldedBlockEntityRenderer(BlockEntityRendererProvider.Context context) {}
}
