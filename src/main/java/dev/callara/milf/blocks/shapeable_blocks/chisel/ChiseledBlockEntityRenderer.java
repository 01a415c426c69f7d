/*
 * Renderer for chiseled block entities. It draws only through its parent and discards the context
 * it is given.
 */
package dev.callara.milf.blocks.shapeable_blocks.chisel;

import dev.callara.milf.blocks.shapeable_blocks.AbstractShapeableBlockEntityRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class ChiseledBlockEntityRenderer extends AbstractShapeableBlockEntityRenderer<ChiseledBlockEntity> {
    public ChiseledBlockEntityRenderer(BlockEntityRendererProvider.Context context) {}
}
