/*
 * Gives the clay crucible and the six tool molds item colors on the client, so their item models
 * can be tinted from the fluid each stack holds. The event handler calls one helper per block, and
 * the helper attaches a new fluid-container color handler to that block's item.
 */
package dev.callara.milf.registries.client;

import dev.callara.milf.registries.MILFBlocks;

import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.model.DynamicFluidContainerModel;
import net.neoforged.neoforge.registries.DeferredBlock;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class MILFItemColorHandlers {
    @SubscribeEvent
    public static void registerItemColorHandlers(RegisterColorHandlersEvent.Item event) {
        registerMold(MILFBlocks.CLAY_CRUCIBLE, event);
        registerMold(MILFBlocks.CLAY_MOLD_HAMMER, event);
        registerMold(MILFBlocks.CLAY_MOLD_HOE, event);
        registerMold(MILFBlocks.CLAY_MOLD_SWORD, event);
        registerMold(MILFBlocks.CLAY_MOLD_PICKAXE, event);
        registerMold(MILFBlocks.CLAY_MOLD_SHOVEL, event);
        registerMold(MILFBlocks.CLAY_MOLD_AXE, event);
    }

    /**
     * asItem turns the block into its item form. block.get requires the block registry to be
     * filled, which is true by the time this event fires.
     */
    private static void registerMold(DeferredBlock<? extends Block> block, RegisterColorHandlersEvent.Item event) {
        event.register(new DynamicFluidContainerModel.Colors(), block.get().asItem());
    }
}
