/*
 * Registers capabilities for the mod's blocks and items when the capability registration event
 * fires, by handing that event to each object's own registerCapabilities method. Item
 * registrations go through the block's asItem() result cast to CapabilityProvider, while block
 * registrations call the block object directly; the waterskin is the only plain item. Every
 * supplier is resolved with get() and cast to a concrete class. The registries must therefore
 * already be filled, and a cast throws ClassCastException if an entry holds an unexpected class.
 */
package dev.callara.milf.capabilities;

import dev.callara.milf.blocks.anvils.bronze_anvil.BronzeAnvilBlock;
import dev.callara.milf.blocks.anvils.stone_anvil.StoneAnvilBlock;
import dev.callara.milf.blocks.basin.StoneBasinBlock;
import dev.callara.milf.blocks.bloomery.fired.BloomeryBaseBlock;
import dev.callara.milf.blocks.brazen_bull.BrazenBullBlock;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlock;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.fired.AnvilMoldBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.base.MoldBaseBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.ingot.IngotMoldBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.rod.RodMoldBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired.UnfiredMoldBaseBlock;
import dev.callara.milf.blocks.clay_molds.small.fire_pit.FirePitPlateBlock;
import dev.callara.milf.blocks.clay_molds.small.fired.ClayMoldBlock;
import dev.callara.milf.blocks.clay_molds.small.fired.ClayPlateBlock;
import dev.callara.milf.blocks.clay_molds.small.unfired.UnfiredClayPlateBlock;
import dev.callara.milf.blocks.fire_pit.FirePitBlock;
import dev.callara.milf.blocks.kiln.fired.KilnBlock;
import dev.callara.milf.blocks.roasting_contraption.RoastingContraptionBlock;
import dev.callara.milf.items.WaterskinItem;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItems;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber(modid = "milf")
public class MILFCapabilities {

    /**
     * Despite its name, this method registers both item and block capabilities from the same
     * event. Each call is independent and only adds registrations, so the order of the calls does
     * not matter to the shown code. A mold or block whose registerCapabilities call is absent here
     * gets no capability from this class. Adding a new capability-bearing block or item means
     * adding its cast and call here, and the cast class must match the type the registry actually
     * creates.
     */
    @SubscribeEvent
    public static void registerItemCapabilities(RegisterCapabilitiesEvent event) {
        ((CapabilityProvider) ((ClayCrucibleBlock) MILFBlocks.CLAY_CRUCIBLE.get()).asItem()).registerCapabilities(event);
        ((CapabilityProvider) ((ClayMoldBlock) MILFBlocks.CLAY_MOLD_AXE.get()).asItem()).registerCapabilities(event);
        ((CapabilityProvider) ((ClayMoldBlock) MILFBlocks.CLAY_MOLD_HAMMER.get()).asItem()).registerCapabilities(event);
        ((CapabilityProvider) ((ClayMoldBlock) MILFBlocks.CLAY_MOLD_HOE.get()).asItem()).registerCapabilities(event);
        ((CapabilityProvider) ((ClayMoldBlock) MILFBlocks.CLAY_MOLD_PICKAXE.get()).asItem()).registerCapabilities(event);
        ((CapabilityProvider) ((ClayMoldBlock) MILFBlocks.CLAY_MOLD_SWORD.get()).asItem()).registerCapabilities(event);
        ((CapabilityProvider) ((ClayMoldBlock) MILFBlocks.CLAY_MOLD_SHOVEL.get()).asItem()).registerCapabilities(event);
        ((CapabilityProvider) ((AnvilMoldBlock) MILFBlocks.CLAY_MOLD_ANVIL_FULL.get()).asItem()).registerCapabilities(event);
        ((CapabilityProvider) ((IngotMoldBlock) MILFBlocks.CLAY_MOLD_INGOT.get()).asItem()).registerCapabilities(event);
        ((CapabilityProvider) ((RodMoldBlock) MILFBlocks.CLAY_MOLD_ROD.get()).asItem()).registerCapabilities(event);

        ((CapabilityProvider) ((MoldBaseBlock) MILFBlocks.CLAY_MOLD_BASE.get()).asItem()).registerCapabilities(event);

        ((WaterskinItem) MILFItems.WATERSKIN.get()).registerCapabilities(event);

        ((ClayCrucibleBlock) MILFBlocks.CLAY_CRUCIBLE.get()).registerCapabilities(event);
        ((FirePitBlock) MILFBlocks.FIRE_PIT.get()).registerCapabilities(event);
        ((RoastingContraptionBlock) MILFBlocks.ROASTING_CONTRAPTION.get()).registerCapabilities(event);
        ((KilnBlock) MILFBlocks.KILN.get()).registerCapabilities(event);
        ((BronzeAnvilBlock) MILFBlocks.BRONZE_ANVIL.get()).registerCapabilities(event);
        ((StoneAnvilBlock) MILFBlocks.STONE_ANVIL.get()).registerCapabilities(event);
        ((StoneBasinBlock) MILFBlocks.STONE_BASIN.get()).registerCapabilities(event);
        ((BrazenBullBlock) MILFBlocks.BRAZEN_BULL.get()).registerCapabilities(event);
        ((BloomeryBaseBlock) MILFBlocks.BLOOMERY_BASE.get()).registerCapabilities(event);
        ((UnfiredClayPlateBlock) MILFBlocks.UNFIRED_CLAY_PLATE.get()).registerCapabilities(event);
        ((ClayPlateBlock) MILFBlocks.CLAY_PLATE.get()).registerCapabilities(event);
        ((FirePitPlateBlock) MILFBlocks.FIRE_PIT_PLATE.get()).registerCapabilities(event);
        ((ClayMoldBlock) MILFBlocks.CLAY_MOLD_HAMMER.get()).registerCapabilities(event);
        ((UnfiredMoldBaseBlock) MILFBlocks.UNFIRED_CLAY_MOLD_BASE.get()).registerCapabilities(event);

        ((AnvilMoldBlock) MILFBlocks.CLAY_MOLD_ANVIL_FULL.get()).registerCapabilities(event);
        ((MoldBaseBlock) MILFBlocks.CLAY_MOLD_BASE.get()).registerCapabilities(event);
        ((RodMoldBlock) MILFBlocks.CLAY_MOLD_ROD.get()).registerCapabilities(event);
        ((IngotMoldBlock) MILFBlocks.CLAY_MOLD_INGOT.get()).registerCapabilities(event);
    }

}
