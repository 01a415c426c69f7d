/*
 * Wraps a block as a placeable item without adding any behaviour of its own on top of BlockItem.
 */
package dev.callara.milf.blocks.clay_molds.small;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class AbstractClayPlateBlockItem extends BlockItem {
    public AbstractClayPlateBlockItem(Block pBlock, Item.Properties pProperties) {
        super(pBlock, pProperties);
    }
}
