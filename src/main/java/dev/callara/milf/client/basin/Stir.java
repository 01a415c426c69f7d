/*
 * Lets the player stir a stone basin on the client. Holding the right button while looking at a
 * stone basin with both hands empty primes stirring, which replaces the first-person arms with a
 * custom two-hand pose. Holding the left button while primed then stirs. Stirring counts ticks,
 * and every MAX_STIR_TICKS it stirs the local block entity and sends the position to the server.
 * It stops once the basin reports it can no longer be stirred. The tick, mouse and render handlers
 * share the static fields below, and the tick handler saves previous values so rendering can
 * interpolate between ticks.
 */
package dev.callara.milf.client.basin;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.blocks.basin.StoneBasinBlockEntity;
import dev.callara.milf.networking.payloads.BasinStirPayload;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.util.RenderUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class Stir {
	private static final int MAX_USE_TICKS = 10;
	/**
	 * Length of one stir cycle in client ticks; render progress is stirTicks divided by this,
	 * running from 0 up to 0.9 before the cycle wraps.
	 */
	private static final int MAX_STIR_TICKS = 10;
	/**
	 * Re-entrancy guard, so a RenderArmEvent that arrives while renderHands is running is ignored
	 * instead of drawing the hands again.
	 */
	private static boolean isRenderingArms = false;
	/**
	 * Set by a right-button press over a basin with empty hands, and cleared by the right-button
	 * release or by a left click made while holding an item.
	 */
	private static boolean isPrimeToStir = false;
	private static boolean isStirring = false;
	/**
	 * Left-hand raise amount from 0 to 1; it grows by 0.2 per tick while primed (0, 0.2, 0.4, 0.6,
	 * 0.8, 1.0), so it is fully raised after five ticks.
	 */
	private static float leftHandRotationProgress = 0f;
	private static float prevLeftHandRotationProgress = 0f;
	private static int stirTicks = 0;
	private static int prevStirTicks = 0;

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Pre event) {
		// Saved before any change so renderHands can lerp from the last tick's values to this
		// tick's values using the partial tick.
		prevLeftHandRotationProgress = leftHandRotationProgress;
		prevStirTicks = stirTicks;
		if (isPrimeToStir) {
			leftHandRotationProgress = Mth.approach(leftHandRotationProgress, 1f, 0.2f);
		}
		if (isStirring) {
			stirTicks++;
			if (stirTicks >= MAX_STIR_TICKS) {
				// Both fields are reset, so the frames after a stir interpolate between 0 and 0
				// instead of sweeping back from 0.9 to 0.
				prevStirTicks = 0;
				stirTicks = 0;
				stir();
				// Checked after each stir; stirring stops but priming stays, so a fresh left press
				// can try again.
				if (!canStir()) {
					isStirring = false;
				}
			}
		}
	}

	@SubscribeEvent
	public static void handleClick(InputEvent.MouseButton.Pre event) {
		if (event.getButton() == InputConstants.MOUSE_BUTTON_RIGHT) {
			if (event.getAction() == InputConstants.PRESS) {
				// Only the button is checked here and the event is not canceled, so the normal
				// right-click use still goes through.
				BlockPos basinBlockPos = getBasinBlockPos();
				if (basinBlockPos != null) {
					Minecraft minecraft = Minecraft.getInstance();
					assert minecraft.player != null;
					if (minecraft.player.getMainHandItem().isEmpty() && minecraft.player.getOffhandItem().isEmpty()) {
						isPrimeToStir = true;
					}
				}
			} else if (event.getAction() == InputConstants.RELEASE) {
				// State is only cleared if priming had started, so right releases elsewhere change
				// nothing.
				if (isPrimeToStir) {
					isPrimeToStir = false;
					isStirring = false;
					stirTicks = 0;
					leftHandRotationProgress = 0f;
				}
			}
		}

		if (isPrimeToStir && event.getButton() == InputConstants.MOUSE_BUTTON_LEFT) {
			Minecraft minecraft = Minecraft.getInstance();
			Player player = minecraft.player;
			if (player == null) return;
			// An item that appears in either hand after priming cancels the whole stir state.
			if (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty()) {
				// player has an item in their hand, stop stirring and return
				isPrimeToStir = false;
				isStirring = false;
				stirTicks = 0;
				leftHandRotationProgress = 0f;
				return;
			}

			if (event.getAction() == InputConstants.RELEASE) {
				isStirring = false;
				stirTicks = 0;
				// Both press and release are canceled so the left click does not also attack or
				// break the basin.
				event.setCanceled(true);
			} else {
				// stirTicks is not reset on press, so a press after a release that also zeroed it
				// starts a full cycle from 0.
				isStirring = true;
				event.setCanceled(true);
			}
		}
	}

	private static boolean canStir() {
		BlockPos basinPos = getBasinBlockPos();
		// The level is not null here because getBasinBlockPos returns null whenever the level is
		// null.
		return basinPos != null && Minecraft.getInstance().level.getBlockEntity(basinPos) instanceof StoneBasinBlockEntity stoneBasinBlockEntity && stoneBasinBlockEntity.canStir();
	}

	private static void stir() {
		Minecraft minecraft = Minecraft.getInstance();
		// The local block entity is stirred first and the server is told afterwards. The
		// block-entity type check stands in for the block-state check used by getBasinBlockPos.
		if (minecraft.hitResult instanceof BlockHitResult blockHitResult && blockHitResult.getType() != HitResult.Type.MISS) {
			Level level = minecraft.level;
			BlockPos pos = blockHitResult.getBlockPos();
			if (level.getBlockEntity(pos) instanceof StoneBasinBlockEntity stoneBasinBlockEntity) {
				stoneBasinBlockEntity.stir();
				PacketDistributor.sendToServer(new BasinStirPayload(pos));
			}
		}
	}

	@SubscribeEvent
	public static void onRenderHand(RenderArmEvent event) {
		if (isRenderingArms) return;

		if (isPrimeToStir) {
			// The vanilla arm render is canceled and renderHands draws both hands instead.
			event.setCanceled(true);
			isRenderingArms = true;
			try {
				renderHands(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
			} finally {
				isRenderingArms = false;
			}
		}
	}

	private static void renderHands(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		if (player == null) return;
		EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
		if (dispatcher.getRenderer(player) instanceof PlayerRenderer playerRenderer) {
			poseStack.pushPose();
			float prevStirProgress = prevStirTicks / (float) MAX_STIR_TICKS;
			// Example: stirTicks 5 of 10 gives 0.5 before lerping, mapping and easing.
			float stirProgress = stirTicks / (float) MAX_STIR_TICKS;
			float interpolatedStirProgress = Mth.lerp(minecraft.getTimer().getGameTimeDeltaPartialTick(true), prevStirProgress, stirProgress);
			float stirProgress010 = RenderUtil.mapProgressTo010(interpolatedStirProgress);
			float easedStirProgress = RenderUtil.EasingFunctions.easeInOutExpo(stirProgress010);
			// The left hand moves opposite to the right hand: its stir offsets are full when the
			// eased progress is 0 and vanish when it is 1.
			float leftHandStirProgress = 1 - easedStirProgress;

			// Render right hand (handle stirring)
			poseStack.pushPose();
			// At eased progress 0 these transforms are all identity, so the right hand sits in its
			// normal place.
			poseStack.mulPose(Axis.YP.rotationDegrees(-20f * easedStirProgress));
			poseStack.mulPose(Axis.ZP.rotationDegrees(-15f * easedStirProgress));
			poseStack.mulPose(Axis.XP.rotationDegrees(-5f * easedStirProgress));
			poseStack.translate(0, 0.13 * easedStirProgress, 0);
			playerRenderer.renderRightHand(poseStack, multiBufferSource, packedLight, player);
			poseStack.popPose();

			// Render left hand
			float interpolatedLHandProgress = Mth.lerp(minecraft.getTimer().getGameTimeDeltaPartialTick(true), prevLeftHandRotationProgress, leftHandRotationProgress);
			float easedLHandProgress = RenderUtil.EasingFunctions.easeInQuadOutExpo(interpolatedLHandProgress);
			// These transforms stay on the outer pose pushed above and are undone by the final
			// popPose.
			poseStack.translate(0.07, -0.4, -0.7);
			poseStack.mulPose(Axis.ZP.rotationDegrees(-90f));
			poseStack.mulPose(Axis.ZP.rotationDegrees(90f * easedLHandProgress));
			poseStack.mulPose(Axis.YP.rotationDegrees(80f * easedLHandProgress));
			// base rotation
			poseStack.mulPose(Axis.ZP.rotationDegrees(-5f));
			poseStack.mulPose(Axis.YP.rotationDegrees(-15f));
			poseStack.mulPose(Axis.XP.rotationDegrees(-15f));
			// The stir-dependent offsets come after the fixed base rotation, so they apply in the
			// hand's tilted frame.
			poseStack.mulPose(Axis.ZP.rotationDegrees(15f * leftHandStirProgress));
			poseStack.mulPose(Axis.XP.rotationDegrees(5f * leftHandStirProgress));
			poseStack.translate(0, 0.16 * leftHandStirProgress, -0.11 * leftHandStirProgress);
			poseStack.mulPose(Axis.YP.rotationDegrees(-22f * leftHandStirProgress));
			playerRenderer.renderLeftHand(poseStack, multiBufferSource, packedLight, player);
			poseStack.popPose();
		}
	}

	private static BlockPos getBasinBlockPos() {
		Minecraft minecraft = Minecraft.getInstance();

		// Returns null while a screen is open, so clicks in menus never prime stirring.
		if (minecraft.level == null || minecraft.player == null || minecraft.screen != null) {
			return null;
		}

		if (minecraft.hitResult instanceof BlockHitResult blockHitResult && blockHitResult.getType() != HitResult.Type.MISS) {
			Level level = minecraft.level;
			BlockPos pos = blockHitResult.getBlockPos();
			BlockState blockState = level.getBlockState(pos);
			// Only the block state is checked here; canStir and stir check the block entity
			// separately.
			if (blockState.is(MILFBlocks.STONE_BASIN)) {
				return pos;
			}
		}
		return null;
	}
}
