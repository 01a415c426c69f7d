/*
 * Draws the stone anvil with the shared anvil renderer unchanged; it only binds the generic type
 * to StoneAnvilBlockEntity.
 */
package dev.callara.milf.blocks.anvils.stone_anvil;

import dev.callara.milf.blocks.anvils.AbstractAnvilBlockEntityRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class StoneAnvilBlockEntityRenderer extends AbstractAnvilBlockEntityRenderer<StoneAnvilBlockEntity> {
    public StoneAnvilBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }
}
