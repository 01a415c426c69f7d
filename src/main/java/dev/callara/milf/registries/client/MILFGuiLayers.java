/*
 * Adds the mod's HUD layers when the client fires the layer registration event. Each call places
 * its layer above every layer registered so far, so later layers draw over earlier ones.
 */
package dev.callara.milf.registries.client;

import dev.callara.milf.client.deposits.DepositsRenderer;
import dev.callara.milf.client.items.bound_spirit.BoundSpirit;
import dev.callara.milf.client.items.grecall_concoction.GrecallConcoction;
import dev.callara.milf.client.items.mi_replacer.MIReplacer;
import dev.callara.milf.client.items.mi_upgrader.MIUpgrader;
import dev.callara.milf.client.notifications.NotificationManager;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * The client-only subscriber registers the mod's HUD layers, drawn above the game's own.
 */
@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class MILFGuiLayers {
    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Registered first, so the deposits layer lies beneath every other layer added here.
        event.registerAboveAll(DepositsRenderer.ID, DepositsRenderer::render);
        event.registerAboveAll(BoundSpirit.ID, BoundSpirit::render);
        event.registerAboveAll(GrecallConcoction.ID, GrecallConcoction::render);
        event.registerAboveAll(MIUpgrader.ID, MIUpgrader::render);
        event.registerAboveAll(MIReplacer.ID, MIReplacer::render);
        // Registered last, so the notification layer draws over every other layer added here.
        event.registerAboveAll(NotificationManager.ID, NotificationManager::render);
    }
}
