/*
 * Drives the fire striker on the client. Holding right-click with the striker in the main hand and
 * flint in the off hand primes it, and holding left-click while primed runs a 50-tick strike.
 * Sounds and particles play at three fixed ticks, and at the end the targeted block is sent to the
 * server. Static flags and counters are shared between the input, tick and hand-render handlers.
 * The previous-tick copies let rendering interpolate between ticks.
 */
package dev.callara.milf.client.items.fire_striker;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.networking.payloads.FireStrikerUsePayload;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.util.RenderUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(value = Dist.CLIENT, modid = "milf")
public class SetTheWorldOnFire {

    /**
     * Length of a strike in ticks, and the divisor that turns the tick counter into 0..1 progress.
     */
    private static final int MAX_USE_TICKS = 50;
    private static final int SOUND_DELAY = 4;

    /**
     * Ease-in progress from 0 to 1; it rises 0.1 per tick while primed, so it reaches 1 after 10
     * ticks, and drops to 0 on unpriming.
     */
    private static float prepareAnimationProgress = 0f;
    private static float prevPrepareAnimationProgress = 0f;

    private static boolean isPrimed = false;

    private static boolean isStriking = false;
    /**
     * Ticks into the current strike; it advances only while both isPrimed and isStriking are set.
     */
    private static int useTicks = 0;
    private static int prevUseTicks = 0;

    @SubscribeEvent
    public static void handleClick(InputEvent.MouseButton.Pre event) {
        if (event.getButton() == InputConstants.MOUSE_BUTTON_RIGHT) {
            if (event.getAction() == InputConstants.PRESS) {
                // Priming happens only on a right press with striker and flint in hand; a release
                // clears it and snaps the animation back to 0.
                if (canUseStriker()) {
                    isPrimed = true;
                }
            } else if (event.getAction() == InputConstants.RELEASE && isPrimed) {
                isPrimed = false;
                prepareAnimationProgress = 0f;
            }
        } else if (event.getButton() == InputConstants.MOUSE_BUTTON_LEFT) {
            // Any left-button event other than a press while primed, including the release,
            // cancels the strike and resets its counter, so the strike only runs while left is
            // held.
            if (isPrimed && event.getAction() == InputConstants.PRESS) {
                useTicks = 0;
                prevUseTicks = 0;
                isStriking = true;
            } else {
                useTicks = 0;
                prevUseTicks = 0;
                isStriking = false;
            }
        }
    }

    /**
     * True only with a player present, the fire striker in the main hand and flint in the off
     * hand.
     */
    private static boolean canUseStriker() {
        Minecraft minecraft = Minecraft.getInstance();

        LocalPlayer player = minecraft.player;
        if (player == null) return false;

        if (!player.getMainHandItem().is(MILFItems.FIRE_STRIKER)) return false;
        return player.getOffhandItem().is(Items.FLINT);
    }

    @SubscribeEvent
    public static void handleInteractions(InputEvent.InteractionKeyMappingTriggered event) {
        // While primed, vanilla use, attack and pick actions and the hand swing are suppressed, so
        // the clicks that drive the striker do not also break blocks or use items.
        if (isPrimed) {
            event.setSwingHand(false);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        // The previous values are captured before this tick changes anything, so rendering can
        // lerp between the last tick and this one.
        prevPrepareAnimationProgress = prepareAnimationProgress;
        prevUseTicks = useTicks;

        if (isPrimed) {
            prepareAnimationProgress = Mth.approach(prepareAnimationProgress, 1f, 0.1F);
        }

        if (isPrimed && isStriking) {
            useTicks++;

            // The three strikes land at ticks 12, 29 and 46, spaced 17 apart, each louder and
            // higher pitched than the last.
            if (useTicks == 12) {
                Minecraft.getInstance().getSoundManager().play(
                        SimpleSoundInstance.forLocalAmbience(SoundEvents.FLINTANDSTEEL_USE,
                                0.64f, 0.8f));
                spawnParticles();
            } else if (useTicks == 29) {
                Minecraft.getInstance().getSoundManager().play(
                        SimpleSoundInstance.forLocalAmbience(SoundEvents.FLINTANDSTEEL_USE,
                                0.84f, 0.95f));
                spawnParticles();
            } else if (useTicks == 46) {
                Minecraft.getInstance().getSoundManager().play(
                        SimpleSoundInstance.forLocalAmbience(SoundEvents.FLINTANDSTEEL_USE,
                                1.0f, 1.22f));
                spawnParticles();
            }

            // At 50 the strike stops; the counter stays at 50 until the next left press resets it,
            // so it fires only once.
            if (useTicks == MAX_USE_TICKS) {
                isStriking = false;
                Minecraft minecraft = Minecraft.getInstance();
                Player player = minecraft.player;

                if (player == null) return;

                HitResult hitResult = minecraft.hitResult;
                // Only a block hit that is not a miss sends the payload; a strike at an entity or
                // at air sends nothing.
                if (hitResult instanceof BlockHitResult blockHitResult &&
                        blockHitResult.getType() != HitResult.Type.MISS)
                {
                    BlockPos pos = blockHitResult.getBlockPos();
                    PacketDistributor.sendToServer(new FireStrikerUsePayload(pos));
                }
            }
        }
    }

    private static void spawnParticles() {
        Minecraft minecraft = Minecraft.getInstance();

        LocalPlayer player = minecraft.player;
        ClientLevel level = minecraft.level;
        HitResult hitResult = minecraft.hitResult;

        if (player == null || level == null || hitResult == null)
            return;

        Vec3 lookVector = player.getLookAngle();
        Vec3 eyePosition = player.getEyePosition();

        // Smoke starts 0.39 blocks ahead of the eyes and 0.23 lower, about where the held flint is
        // drawn, and drifts downward.
        Vec3 flintPosition = eyePosition.add(lookVector.scale(0.39));
        level.addParticle(ParticleTypes.SMOKE, flintPosition.x, flintPosition.y - 0.23, flintPosition.z,
                0, -0.18094, 0);

        // The white smoke at the target is added only when the crosshair hits something.
        if (hitResult.getType() == HitResult.Type.MISS)
            return;

        Vec3 hitVector = hitResult.getLocation();
        level.addParticle(ParticleTypes.WHITE_SMOKE, hitVector.x, hitVector.y, hitVector.z,
                0, 0, 0);
    }


    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // Vanilla hand rendering is left alone unless the striker is primed.
        if (!SetTheWorldOnFire.isPrimed) return;

        ItemStack stack = event.getItemStack();

        // If the striker or flint leaves its hand while primed, priming is dropped and vanilla
        // renders the hand this frame.
        if (!canUseStriker()) {
            isPrimed = false;
            prepareAnimationProgress = 0f;
            return;
        }

        // The event fires once per hand, so cancelling and calling renderHands here replaces both
        // the striker and the flint rendering.
        event.setCanceled(true);
        renderHands(event.getPoseStack(),
                event.getMultiBufferSource(),
                stack, event.getPackedLight(),
                event.getPartialTick(),
                event.getEquipProgress(),
                event.getSwingProgress()
        );
    }

    private static void renderHands(PoseStack poseStack, MultiBufferSource bufferSource,
                                    ItemStack itemToRender, int packedLight, float partialTick,
                                    float equipProgress, float swingProgress)
    {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null) return;

        EntityRenderDispatcher entityRenderDispatcher = minecraft.getEntityRenderDispatcher();

        // Interpolating with partialTick keeps the priming motion smooth between
        // 20-tick-per-second updates.
        float prepareProgress = Mth.lerp(partialTick, prevPrepareAnimationProgress, prepareAnimationProgress);

        float easedPrepareAnimationProgress = RenderUtil.EasingFunctions.easeInQuadOutExpo(prepareProgress);

        // At tick 25, progress is 0.5; times 3 gives 1.5 and the remainder 0.5 is the middle of
        // the second strike. At tick 50, 3 % 1 is 0, so the arms rest.
        float prevProgress = (float) prevUseTicks / MAX_USE_TICKS;
        float progress = (float) useTicks / MAX_USE_TICKS;

        float actualProgress = Mth.lerp(partialTick, prevProgress, progress);
        // progress within each of the three strikes
        float strikeProgress = (actualProgress * 3)%1;

        strikeProgress = RenderUtil.mapProgressTo010(strikeProgress);

        strikeProgress = RenderUtil.EasingFunctions.easeInExpo(strikeProgress);

        // The push here and pop at the end keep these transforms from leaking into other
        // rendering.
        poseStack.pushPose();
        ItemDisplayContext context;
        // The main-hand striker takes this branch; any other stack, which while primed is the
        // off-hand flint, takes the left-hand branch.
        if (itemToRender.is(MILFItems.FIRE_STRIKER)) {
            context = ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
            RenderUtil.applyItemArmAttackTransform(poseStack, HumanoidArm.RIGHT, swingProgress);
            RenderUtil.applyItemArmTransform(poseStack, HumanoidArm.RIGHT, equipProgress);
            // Priming moves the striker left, up and forward; each strike pulls it down and
            // forward by up to 0.28 and 0.13.
            poseStack.translate(
                    -0.42 * easedPrepareAnimationProgress,
                    easedPrepareAnimationProgress * 0.47 - 0.28 * strikeProgress,
                    -easedPrepareAnimationProgress * 0.16 - 0.13 * strikeProgress
            );
            poseStack.mulPose(Axis.XN.rotationDegrees(easedPrepareAnimationProgress * 35));
            poseStack.mulPose(Axis.ZN.rotationDegrees(easedPrepareAnimationProgress * 15));
            poseStack.mulPose(Axis.YN.rotationDegrees(easedPrepareAnimationProgress * -65));

            // The strike tilt is scaled by the priming progress too, so it adds no tilt while
            // priming is still at 0.
            poseStack.mulPose(Axis.XN.rotationDegrees(easedPrepareAnimationProgress * 25 * strikeProgress));
            poseStack.mulPose(Axis.XN.rotationDegrees(easedPrepareAnimationProgress * 75));

        } else {
            context = ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
            RenderUtil.applyItemArmAttackTransform(poseStack, HumanoidArm.LEFT, swingProgress);
            RenderUtil.applyItemArmTransform(poseStack, HumanoidArm.LEFT, equipProgress);
            poseStack.translate(
                    easedPrepareAnimationProgress * 0.44,
                    easedPrepareAnimationProgress * 0.04,
                    easedPrepareAnimationProgress * -0.36
            );

            // The flint jabs forward and tilts up to 12 degrees with each strike regardless of
            // priming progress.
            poseStack.translate(0, 0, -0.11 * strikeProgress);
            poseStack.mulPose(Axis.XN.rotationDegrees(12 * strikeProgress));

            poseStack.mulPose(Axis.ZN.rotationDegrees(easedPrepareAnimationProgress * 15));

            poseStack.mulPose(Axis.ZN.rotationDegrees(easedPrepareAnimationProgress * -33));
            poseStack.mulPose(Axis.XN.rotationDegrees(easedPrepareAnimationProgress * 15));
        }

        // Passing true for the left-hand context tells the renderer the item is in the left hand.
        entityRenderDispatcher.getItemInHandRenderer().renderItem(player, itemToRender,
                context, context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND, poseStack,
                bufferSource, packedLight);
        poseStack.popPose();
    }
}
