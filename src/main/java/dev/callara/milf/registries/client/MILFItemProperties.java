/*
 * Gives the waterskin a numeric "fluid" model property on the client, 1 when the stack holds fluid
 * and 0 otherwise, which item model overrides can read to switch appearance.
 */
package dev.callara.milf.registries.client;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.registries.MILFItems;

import net.minecraft.client.renderer.item.ItemProperties;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class MILFItemProperties {
    @SubscribeEvent
    public static void register(FMLClientSetupEvent event) {
        // FMLClientSetupEvent handlers may run in parallel, and ItemProperties.register writes a
        // shared map, so the registration is queued to run on the main thread.
        event.enqueueWork(() ->
                ItemProperties.register(MILFItems.WATERSKIN.get(),
                        MILostFavor.locate("fluid"),
                        (stack, level, entity, seed) -> {
                            IFluidHandler fluidHandler = stack.getCapability(Capabilities.FluidHandler.ITEM);
                            // Only tank 0 is checked, and a stack with no fluid handler counts as
                            // empty. For example, a waterskin holding any amount of water gives
                            // 1.0.
                            if (fluidHandler != null &&
                                    !fluidHandler.getFluidInTank(0).isEmpty()) {
                                return 1.0f;
                            }
                            return 0.0f;
                        }
                ));
    }
}
