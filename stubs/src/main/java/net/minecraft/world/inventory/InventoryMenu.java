// Stand-in for Minecraft's InventoryMenu: the player's own menu (its 2x2 crafting grid, empty here) and the name
// of the block texture atlas.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;

public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    private final Container craftSlots = new Container() {};

    public Container getCraftSlots() { return craftSlots; }
}
