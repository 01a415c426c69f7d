/*
 * Registers capabilities for the mod's blocks and items when the capability registration event
 * fires, by handing that event to each object's own registerCapabilities method. Item
 * registrations go through the block's asItem() result cast to CapabilityProvider, while block
 * registrations call the block object directly; the waterskin is the only plain item. Every
 * supplier is resolved with get(), so the registries must already be filled, and the asItem()
 * cast throws ClassCastException if a block's item is not a CapabilityProvider.
 */
package dev.callara.milf.capabilities;

import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItems;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber(modid = "milf")
public class MILFCapabilities {

    /**
     * This method registers both item and block capabilities from the same
     * event. Each call is independent and only adds registrations, so the order of the calls does
     * not matter to the shown code. A mold or block whose registerCapabilities call is absent here
     * gets no capability from this class. Adding a new capability-bearing block or item means
     * adding its call here.
     */
    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        ((CapabilityProvider) MILFBlocks.CLAY_CRUCIBLE.get().asItem()).registerCapabilities(event);
        ((CapabilityProvider) MILFBlocks.CLAY_MOLD_AXE.get().asItem()).registerCapabilities(event);
        ((CapabilityProvider) MILFBlocks.CLAY_MOLD_HAMMER.get().asItem()).registerCapabilities(event);
        ((CapabilityProvider) MILFBlocks.CLAY_MOLD_HOE.get().asItem()).registerCapabilities(event);
        ((CapabilityProvider) MILFBlocks.CLAY_MOLD_PICKAXE.get().asItem()).registerCapabilities(event);
        ((CapabilityProvider) MILFBlocks.CLAY_MOLD_SWORD.get().asItem()).registerCapabilities(event);
        ((CapabilityProvider) MILFBlocks.CLAY_MOLD_SHOVEL.get().asItem()).registerCapabilities(event);
        ((CapabilityProvider) MILFBlocks.CLAY_MOLD_ANVIL_FULL.get().asItem()).registerCapabilities(event);
        ((CapabilityProvider) MILFBlocks.CLAY_MOLD_INGOT.get().asItem()).registerCapabilities(event);
        ((CapabilityProvider) MILFBlocks.CLAY_MOLD_ROD.get().asItem()).registerCapabilities(event);

        ((CapabilityProvider) MILFBlocks.CLAY_MOLD_BASE.get().asItem()).registerCapabilities(event);

        MILFItems.WATERSKIN.get().registerCapabilities(event);

        MILFBlocks.CLAY_CRUCIBLE.get().registerCapabilities(event);
        MILFBlocks.FIRE_PIT.get().registerCapabilities(event);
        MILFBlocks.ROASTING_CONTRAPTION.get().registerCapabilities(event);
        MILFBlocks.KILN.get().registerCapabilities(event);
        MILFBlocks.BRONZE_ANVIL.get().registerCapabilities(event);
        MILFBlocks.STONE_ANVIL.get().registerCapabilities(event);
        MILFBlocks.STONE_BASIN.get().registerCapabilities(event);
        MILFBlocks.BRAZEN_BULL.get().registerCapabilities(event);
        MILFBlocks.BLOOMERY_BASE.get().registerCapabilities(event);
        MILFBlocks.UNFIRED_CLAY_PLATE.get().registerCapabilities(event);
        MILFBlocks.CLAY_PLATE.get().registerCapabilities(event);
        MILFBlocks.FIRE_PIT_PLATE.get().registerCapabilities(event);
        MILFBlocks.CLAY_MOLD_HAMMER.get().registerCapabilities(event);
        MILFBlocks.UNFIRED_CLAY_MOLD_BASE.get().registerCapabilities(event);

        MILFBlocks.CLAY_MOLD_ANVIL_FULL.get().registerCapabilities(event);
        MILFBlocks.CLAY_MOLD_BASE.get().registerCapabilities(event);
        MILFBlocks.CLAY_MOLD_ROD.get().registerCapabilities(event);
        MILFBlocks.CLAY_MOLD_INGOT.get().registerCapabilities(event);
    }

}
