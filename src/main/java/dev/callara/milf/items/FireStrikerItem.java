/*
 * Plain item that adds no behaviour to the base Item class.
 */
package dev.callara.milf.items;

import net.minecraft.world.item.Item;

public class FireStrikerItem extends Item {
    public FireStrikerItem(Properties properties) {
        super(properties);
    }
}
