/*
 * Turns shift-scrolling while holding the clunky drill into a mode-change request sent to the
 * server, with a notification and a tick sound on the client. The scroll is cancelled so the
 * hotbar selection stays put. A shared counter, reset on each switch and counted down each client
 * tick, allows at most one switch per 10 ticks.
 */
package dev.callara.milf.client.items.drill;

import dev.callara.milf.client.notifications.Notification;
import dev.callara.milf.client.notifications.NotificationManager;
import dev.callara.milf.networking.payloads.ClunkyDrillModePayload;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(value = Dist.CLIENT, modid = "milf")
public class ClunkyDrill {

    /**
     * Cooldown in client ticks; 0 means a switch is allowed, and it never goes below 0.
     */
    private static int delayTicks;

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft minecraft = Minecraft.getInstance();

        LocalPlayer player = minecraft.player;

        if (minecraft.player != null &&
                player.isShiftKeyDown() &&
                player.getMainHandItem().is(MILFItems.CLUNKY_DRILL)) {
            // During cooldown no packet is sent, but the scroll is still cancelled below so the
            // hotbar does not move.
            if (delayTicks == 0) {
                PacketDistributor.sendToServer(new ClunkyDrillModePayload());
                NotificationManager.push(new Notification(Component.translatable("milf.clunky_drill.mode"), 40));
                player.playSound(MILFSounds.TICK, 1f, 1f);
                delayTicks = 10;
            }
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        // Runs once per client tick, so a cooldown of 10 lasts half a second at 20 ticks per
        // second.
        if (delayTicks > 0)
            delayTicks--;
    }
}
