/*
 * Client-side bare-handed stirring of a stone basin. Pressing right mouse while looking at a basin
 * with both hands empty primes stirring and raises the left hand. Holding left mouse then runs one
 * stir cycle every MAX_STIR_TICKS client ticks, and each cycle stirs the basin entity locally and
 * sends a BasinStirPayload to the server. Mouse events set the static flags and counters, the
 * client tick advances them, and the arm render event reads them. Rendering interpolates previous
 * and current values by partial tick, and releasing a button resets its share of the state.
 */
package dev.callara.milf.client.blocks.basin;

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
     * At the normal 20 ticks per second, one stir fires every half second while the left button is
     * held.
     */
    private static final int MAX_STIR_TICKS = 10;

    /**
     * Re-entrancy guard for onRenderHand, set while this class draws its own arms.
     */
    private static boolean isRenderingArms = false;

    /**
     * Primed means the right button is held over a basin with empty hands; stirring additionally
     * requires the left button to be held.
     */
    private static boolean isPrimeToStir = false;
    private static boolean isStirring = false;

    /**
     * Eases from 0 to 1 while primed; the previous-tick value is kept so rendering can interpolate
     * between ticks.
     */
    private static float leftHandRotationProgress = 0f;
    private static float prevLeftHandRotationProgress = 0f;

    private static int stirTicks = 0;
    private static int prevStirTicks = 0;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        // The previous values are captured before anything changes this tick; renderHands lerps
        // from them to the new values.
        prevLeftHandRotationProgress = leftHandRotationProgress;
        prevStirTicks = stirTicks;

        // Raise left hand
        if (isPrimeToStir) {
            // A step of 0.2 per tick takes the hand from 0 to fully raised in 5 ticks.
            leftHandRotationProgress = Mth.approach(leftHandRotationProgress, 1f, 0.2f);
        }

        // Tick stirring animation
        if (isStirring) {
            stirTicks++;

            if (stirTicks >= MAX_STIR_TICKS) {
                // prevStirTicks is zeroed as well as stirTicks, so the lerp does not sweep back
                // from 10 to 0 across the next frames and run the animation in reverse.
                prevStirTicks = 0;
                stirTicks = 0;

                stir();

                // Stirring stops once the basin targeted by the crosshair reports it can no longer
                // be stirred, including when the player looks away.
                if (!canStir()) {
                    isStirring = false;
                }
            }
        }
    }

    @SubscribeEvent
    public static void handleClick(InputEvent.MouseButton.Pre event) {
        // Right click to prime
        if(event.getButton() == InputConstants.MOUSE_BUTTON_RIGHT) {
            // Pressing only primes; isPrimeToStir stays false if either hand holds anything.
            if(event.getAction() == InputConstants.PRESS) {
                BlockPos basinBlockPos = getBasinBlockPos();
                if (basinBlockPos != null) {
                    Minecraft minecraft = Minecraft.getInstance();
                    // The assert only runs with assertions enabled, and getBasinBlockPos already
                    // returned null when the player was null.
                    assert minecraft.player != null;

                    if (minecraft.player.getMainHandItem().isEmpty() && minecraft.player.getOffhandItem().isEmpty()) {
                        isPrimeToStir = true;
                    }
                }
            }
            // Stop stirring
            else if (event.getAction() == InputConstants.RELEASE) {
                // Releasing right mouse drops all stirring state and snaps the left hand back down
                // without easing.
                if (isPrimeToStir) {
                    isPrimeToStir = false;
                    isStirring = false;
                    stirTicks = 0;
                    leftHandRotationProgress = 0f;
                }
            }
        }
        // Left click to stir
        if (isPrimeToStir && event.getButton() == InputConstants.MOUSE_BUTTON_LEFT) {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) return;

            // Picking up an item while primed cancels the stance and stops stirring.
            if (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty()) {
                isPrimeToStir = false;
                isStirring = false;
                stirTicks = 0;
                leftHandRotationProgress = 0f;
                return;
            }

            // Both press and release are cancelled, so vanilla attack or block breaking never sees
            // the click. Pressing starts stirring without checking canStir, and the first stir
            // lands after MAX_STIR_TICKS.
            if (event.getAction() == InputConstants.RELEASE) {
                isStirring = false;
                stirTicks = 0;
                event.setCanceled(true);
            } else {
                isStirring = true;
                event.setCanceled(true);
            }
        }
    }

    private static boolean canStir() {
        BlockPos pos = getBasinBlockPos();

        // Assumes a client level exists whenever getBasinBlockPos returns a position, which it
        // only does when the level is non-null.
        if (pos != null && Minecraft.getInstance().level.getBlockEntity(pos) instanceof StoneBasinBlockEntity stoneBasinBlockEntity) {
            return stoneBasinBlockEntity.canStir();
        }

        return false;
    }

    private static void stir() {
        Minecraft minecraft = Minecraft.getInstance();
        HitResult hitResult = minecraft.hitResult;

        // Reads the crosshair hit directly rather than calling getBasinBlockPos, so a screen being
        // open does not block a stir in progress.
        if (hitResult instanceof BlockHitResult blockHitResult) {
            if (blockHitResult.getType() == HitResult.Type.MISS) return;

            Level level = minecraft.level;
            BlockPos pos = blockHitResult.getBlockPos();

            if (level.getBlockEntity(pos) instanceof StoneBasinBlockEntity stoneBasinBlockEntity) {
                // The local stir gives immediate client feedback, and the payload asks the server
                // to apply the same stir at pos.
                stoneBasinBlockEntity.stir();
                PacketDistributor.sendToServer(new BasinStirPayload(pos));
            }
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderArmEvent event) {
        // Prevents handling a RenderArmEvent raised while this class is already drawing arms.
        if (isRenderingArms) return;

        if (isPrimeToStir) {
            // The vanilla arm render is cancelled and both arms are drawn here; the finally clears
            // the guard even if rendering throws.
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

            // Right Hand Stirring Animation
            float prevStirProgress = prevStirTicks / (float) MAX_STIR_TICKS;
            float stirProgress = stirTicks / (float) MAX_STIR_TICKS;
            // Example: prevStirTicks 4, stirTicks 5 and partial tick 0.5 give 0.45, which then
            // goes through mapProgressTo010 and the easing function.
            float interpolatedStirProgress = Mth.lerp(minecraft.getTimer().getGameTimeDeltaPartialTick(true), prevStirProgress, stirProgress);
            float stirProgress010 = RenderUtil.mapProgressTo010(interpolatedStirProgress);
            float easedStirProgress = RenderUtil.EasingFunctions.easeInOutExpo(stirProgress010);

            // An inner push keeps the right-hand transforms from carrying over to the left hand.
            poseStack.pushPose();

            // Each offset scales with the eased progress, so at 0 the right hand sits in its
            // normal pose.
            poseStack.mulPose(Axis.YP.rotationDegrees(-20 * easedStirProgress));
            poseStack.mulPose(Axis.ZP.rotationDegrees(-15 * easedStirProgress));
            poseStack.mulPose(Axis.XP.rotationDegrees(-5 * easedStirProgress));
            poseStack.translate(0, 0.13 * easedStirProgress, 0);

            playerRenderer.renderRightHand(poseStack, multiBufferSource, packedLight, player);

            poseStack.popPose();

            // Left Hand Raising Animation
            float interpolatedLHandProgress = Mth.lerp(minecraft.getTimer().getGameTimeDeltaPartialTick(true),
                    prevLeftHandRotationProgress, leftHandRotationProgress);
            float easedLHandProgress = RenderUtil.EasingFunctions.easeInQuadOutExpo(interpolatedLHandProgress);

            // At full raise the Z rotations of -90 and +90 are adjacent and cancel, leaving only
            // the 80-degree Y turn from the raising step.
            poseStack.translate(0.07, -0.4, -0.7);
            // Base Rotations
            poseStack.mulPose(Axis.ZP.rotationDegrees(-90));

            // Raising Rotations and Translations
            poseStack.mulPose(Axis.ZP.rotationDegrees(90 * easedLHandProgress));
            poseStack.mulPose(Axis.YP.rotationDegrees(80 * easedLHandProgress));

            poseStack.mulPose(Axis.ZP.rotationDegrees(-5));
            poseStack.mulPose(Axis.YP.rotationDegrees(-15));
            poseStack.mulPose(Axis.XP.rotationDegrees(-15));

            // Per Tick Adjustments
            float leftHandStirProgress = 1f - easedStirProgress;

            // These use 1 minus the right hand's eased progress, so the left hand is displaced
            // most when the right hand is at rest.
            poseStack.mulPose(Axis.ZP.rotationDegrees(15 * leftHandStirProgress));
            poseStack.mulPose(Axis.XP.rotationDegrees(5 * leftHandStirProgress));
            poseStack.translate(0, 0.16 * leftHandStirProgress, -0.11 * leftHandStirProgress);

            poseStack.mulPose(Axis.YP.rotationDegrees(-22 * leftHandStirProgress));

            playerRenderer.renderLeftHand(poseStack, multiBufferSource, packedLight, player);

            // Pops the outer pose pushed before the right-hand animation.
            poseStack.popPose();
        }
    }

    private static BlockPos getBasinBlockPos() {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is targeted while a screen is open, so clicks in a GUI never prime stirring.
        if(minecraft.level != null && minecraft.player != null && minecraft.screen == null) {
            HitResult hitResult = minecraft.hitResult;
            if (hitResult instanceof BlockHitResult blockHitResult) {
                // A miss still carries a block position, so it is rejected explicitly.
                if (blockHitResult.getType() == HitResult.Type.MISS) return null;

                Level level = minecraft.level;
                BlockPos pos = blockHitResult.getBlockPos();

                BlockState blockState = level.getBlockState(pos);
                if (blockState.is(MILFBlocks.STONE_BASIN)) {
                    return pos;
                }
            }
        }

        return null;
    }
}
