/*
 * Adds inventory overlays to seven clay mold items and the stone nose item when the item
 * decorations event fires on the client.
 */
package dev.callara.milf.registries.client;

import dev.callara.milf.client.decorators.MoldsItemDecorator;
import dev.callara.milf.client.items.stone_nose.StoneNoseItemDecorator;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItems;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

/**
 * The client-only subscriber registers overlays that are drawn on top of mold and stone nose item stacks in
 * inventories.
 */
@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class MILFItemDecorations {
    @SubscribeEvent
    public static void registerItemDecorations(RegisterItemDecorationsEvent event) {
        // One decorator instance is built and shared by all seven mold registrations, so the same
        // object is invoked for every mold stack.
        MoldsItemDecorator moldsItemDecorator = new MoldsItemDecorator();
        // The deferred holders are passed straight in as item-like values, and the event resolves
        // each one to its item.
        event.register(MILFBlocks.CLAY_MOLD_PICKAXE, moldsItemDecorator);
        event.register(MILFBlocks.CLAY_MOLD_AXE, moldsItemDecorator);
        event.register(MILFBlocks.CLAY_MOLD_HAMMER, moldsItemDecorator);
        event.register(MILFBlocks.CLAY_MOLD_HOE, moldsItemDecorator);
        event.register(MILFBlocks.CLAY_MOLD_SHOVEL, moldsItemDecorator);
        event.register(MILFBlocks.CLAY_MOLD_SWORD, moldsItemDecorator);
        event.register(MILFBlocks.CLAY_MOLD_ANVIL_FULL, moldsItemDecorator);
        // The stone nose uses its own decorator type rather than the mold one.
        event.register(MILFItems.STONE_NOSE, new StoneNoseItemDecorator());
    }
}
