/*
 * Draws the item stored in a mold stack's CAST_RESULT component on top of the stack's slot icon,
 * except when that item is a block item. In every case it returns false.
 */
package dev.callara.milf.client.decorators;

import dev.callara.milf.networking.data.StoredItem;
import dev.callara.milf.registries.MILFDataComponents;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.IItemDecorator;

public class MoldsItemDecorator implements IItemDecorator {
	@Override
	public boolean render(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset) {
		// A missing component falls back to an empty stack, so nothing is drawn for molds without
		// a cast result.
		ItemStack castResultItem = stack.getOrDefault(MILFDataComponents.CAST_RESULT, new StoredItem(ItemStack.EMPTY.copy())).stack();
		if (!castResultItem.isEmpty()) {
			if (castResultItem.getItem() instanceof BlockItem)
				return false;	// block items are not drawn over the mold

			guiGraphics.renderFakeItem(castResultItem, xOffset, yOffset);
		}
		return false;
	}
}
