// Stand-in for NeoForge's RegisterColorHandlersEvent: mod-bus registration of item tint handlers, kept by item.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Item extends RegisterColorHandlersEvent {
        /**
         * NeoForge passes each handler to the game's ItemColors rather than keeping this public
         * map.
         */
        public final Map<net.minecraft.world.item.Item, ItemColor> itemColors = new LinkedHashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items) itemColors.put(item.asItem(), color);
        }
    }
}
