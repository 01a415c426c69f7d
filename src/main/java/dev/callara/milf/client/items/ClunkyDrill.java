/*
 * Switches the clunky drill's mode when the player scrolls while sneaking with the drill in the
 * main hand. Each switch sends a payload to the server, shows a notification and plays a tick
 * sound. delayTicks, counted down by the client tick handler, limits switches to one per ten
 * ticks.
 */
package dev.callara.milf.client.items;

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

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class ClunkyDrill {
	private static int delayTicks = 0;

	@SubscribeEvent
	public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;

		// The player is checked for null before any of its methods are called.
		if (minecraft.player != null && player.isShiftKeyDown() && player.getMainHandItem().is(MILFItems.CLUNKY_DRILL)) {
			if (delayTicks == 0) {
				PacketDistributor.sendToServer(new ClunkyDrillModePayload());
				NotificationManager.push(new Notification(
						Component.translatable("milf.clunky_drill.mode"),
						40
				));
				player.playSound(MILFSounds.TICK, 1, 1);
				// Starts a ten-tick cooldown; further scrolls switch nothing until onClientTick
				// brings this back to 0.
				delayTicks = 10;
			}
			// The scroll is canceled even during the cooldown, so sneak-scrolling with the drill
			// never changes the hotbar slot.
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Pre event) {
		// Counts down to 0 and stops there, which re-enables mode switching.
		if (delayTicks > 0) {
			delayTicks--;
		}
	}
}
