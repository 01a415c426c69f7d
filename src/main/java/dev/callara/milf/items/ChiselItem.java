/*
 * Plain item that adds no behaviour to the base Item class.
 */
package dev.callara.milf.items;

import net.minecraft.world.item.Item;

public class ChiselItem extends Item {
    public ChiselItem(Properties properties) {
        super(properties);
    }
}
