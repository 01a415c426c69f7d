/*
 * Draws bronze anvils with the shared anvil renderer, adding nothing of its own beyond binding it
 * to this block entity type.
 */
package dev.callara.milf.blocks.anvils.bronze_anvil;

import dev.callara.milf.blocks.anvils.AbstractAnvilBlockEntityRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class BronzeAnvilBlockEntityRenderer extends AbstractAnvilBlockEntityRenderer<BronzeAnvilBlockEntity> {
    public BronzeAnvilBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }
}
