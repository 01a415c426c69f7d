/*
 * Client-side potsherd throwing. Using a potsherd held in the main hand sends a ThrowPayload in
 * place of the use, and the server throws it.
 */
package dev.callara.milf.client.items.potsherd;

import dev.callara.milf.networking.payloads.ThrowPayload;
import dev.callara.milf.registries.MILFItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class ThrowPotsherd {

    @SubscribeEvent
    public static void handleInteractions(InputEvent.InteractionKeyMappingTriggered event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (event.isUseItem() && player != null && player.getMainHandItem().is(MILFItems.POTSHERD)) {
            PacketDistributor.sendToServer(ThrowPayload.INSTANCE);
            event.setCanceled(true);
        }
    }
}
