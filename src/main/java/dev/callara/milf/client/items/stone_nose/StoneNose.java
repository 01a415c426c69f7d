/*
 * Runs the client side of using a stone nose. A right-click with one in the main hand primes it,
 * and holding the left button then charges a use. When the charge completes, the code plays a
 * sound, sends StoneNoseUsePayload to the server and resets. The mouse handler only flips the
 * isPrimed and isHolding flags. The tick handler advances the prepare animation, the charge
 * counter and the shader counter from those flags. The hand-render handler swaps the vanilla
 * first-person hands for both arms holding the item, animated from the counters. The frame handler
 * drives the post chain the same way RecallConcoction does, with an added easing step.
 */
package dev.callara.milf.client.items.stone_nose;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.items.StoneNoseItem;
import dev.callara.milf.networking.payloads.StoneNoseUsePayload;
import dev.callara.milf.registries.MILFItemTags;
import dev.callara.milf.util.RenderUtil;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class StoneNose {
    private static final ResourceLocation SHADER = MILostFavor.locate("shaders/post/recall_concoction.json");
    /**
     * Taken from StoneNoseItem.USE_TICKS; the charge length, the sniff timing and the shader ramp
     * all scale with it.
     */
    private static final int MAX_USE_TICKS = StoneNoseItem.USE_TICKS;
    private static final float NOSE_SCALE = 1.7f;

    /**
     * True only while renderHands runs, so any hand-render event raised during that drawing
     * returns at once.
     */
    private static boolean isRenderingArms = false;
    /**
     * Set by a right press with a stone nose in the main hand. Cleared by a right release, by a
     * completed charge, or when the main hand stops holding a stone nose.
     */
    private static boolean isPrimed = false;
    /**
     * True while the left button is down and the nose is primed; this drives the charge.
     */
    private static boolean isHolding = false;

    /**
     * Goes from 0 to 1 in steps of 0.12 per tick while primed, so it takes 9 ticks (eight steps
     * reach 0.96, the ninth clamps to 1). It is set straight back to 0 wherever priming ends,
     * never reduced step by step.
     */
    private static float prepareAnimationProgress = 0.0f;
    private static float prevPrepareAnimationProgress = 0.0f;

    /**
     * Kept apart from useTicks so the shader can keep fading out after a charge resets or
     * completes.
     */
    private static int shaderProgressTicks;
    private static int shaderProgressPrevTicks;
    private static final int MAX_SHADER_TICKS = MAX_USE_TICKS;

    /**
     * Charge progress in ticks. It goes to 0 when the charge is let go or ends, or when it
     * completes.
     */
    private static int useTicks = 0;
    private static int prevUseTicks = 0;

    private static PostChain postChain;
    private static int lastWidth = -1, lastHeight = -1;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        prevPrepareAnimationProgress = prepareAnimationProgress;
        prevUseTicks = useTicks;
        shaderProgressPrevTicks = shaderProgressTicks;

        if (isPrimed) {
            prepareAnimationProgress = Mth.approach(prepareAnimationProgress, 1f, 0.12f);
        }

        // isHolding becomes true only through a left press while primed.
        if (isHolding) {
            if (useTicks < MAX_USE_TICKS) {
                useTicks++;
            }

            if (shaderProgressTicks < MAX_USE_TICKS) {
                shaderProgressTicks++;
            }

            getOrLoadChain(Minecraft.getInstance());

            // Integer division puts the sniff at three quarters of the charge, rounded down. The
            // counter passes that value once per charge, so the sound plays once.
            if (useTicks == MAX_USE_TICKS * 3 / 4) {
                Minecraft.getInstance().player.playSound(SoundEvents.SNIFFER_SNIFFING);
            }

            // On completion every flag and counter except the shader counter is reset. isPrimed is
            // set only on a press, so the next use needs a fresh right-click.
            if (useTicks == MAX_USE_TICKS) {
                useTicks = 0;

                Minecraft.getInstance().player.playSound(SoundEvents.TURTLE_AMBIENT_LAND, 1.9f, 1.4f);

                PacketDistributor.sendToServer(new StoneNoseUsePayload());
                isPrimed = false;
                isHolding = false;
                prepareAnimationProgress = 0.0f;
            }
        } else {
            // Fades by 4 per tick and closes the chain only once it is at zero, as
            // RecallConcoction does.
            if (shaderProgressTicks > 0) {
                shaderProgressTicks -= 4;
                if (shaderProgressTicks <= 0) {
                    shaderProgressTicks = 0;
                }
            } else {
                closeChain();
            }
        }
    }

    @SubscribeEvent
    public static void handleClick(InputEvent.MouseButton.Pre event) {
        if (event.getButton() == InputConstants.MOUSE_BUTTON_RIGHT) {
            if (event.getAction() == InputConstants.PRESS) {
                Minecraft minecraft = Minecraft.getInstance();
                Player player = minecraft.player;

                if (player != null && minecraft.screen == null
                        && player.getMainHandItem().is(MILFItemTags.STONE_NOSES)) {

                    // Priming only readies the nose and starts the prepare animation; nothing is
                    // charged yet.
                    isPrimed = true;

                }
            } else if (event.getAction() == InputConstants.RELEASE) {
                if (isPrimed) {
                    isPrimed = false;
                    isHolding = false;
                    useTicks = 0;
                    prepareAnimationProgress = 0.0f;
                }
            }
        }

        if (isPrimed) {
            if (event.getButton() == InputConstants.MOUSE_BUTTON_LEFT) {
                Minecraft minecraft = Minecraft.getInstance();
                Player player = minecraft.player;

                if (player == null) {
                    return;
                }

                // Switching the main hand away from a stone nose cancels priming instead of
                // charging.
                if (!player.getMainHandItem().is(MILFItemTags.STONE_NOSES)) {
                    isPrimed = false;
                    isHolding = false;
                    useTicks = 0;
                    prepareAnimationProgress = 0.0f;
                    return;
                }

                if (event.getAction() == InputConstants.RELEASE) {
                    isHolding = false;
                    useTicks = 0;
                    // Both the press and the release of the left button are cancelled while
                    // primed, which keeps them away from vanilla input handling such as attacking.
                    event.setCanceled(true);
                } else {
                    isHolding = true;
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderFrame(RenderFrameEvent.Post event) {
        if (postChain != null) {
            var player = Minecraft.getInstance().player;

            if (player != null) {
                float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
                float prevProgress = (float) shaderProgressPrevTicks / MAX_SHADER_TICKS;
                float progress = (float) shaderProgressTicks / MAX_SHADER_TICKS;

                progress = Mth.lerp(partialTick, prevProgress, progress);
                // Unlike RecallConcoction, the blended value is eased before it goes to the
                // shader.
                progress = RenderUtil.EasingFunctions.easeInOutSine(progress);

                postChain.setUniform("Intensity", progress);
                postChain.process(partialTick);
            }
        }
    }

    private static PostChain getOrLoadChain(Minecraft mc) {
        Window window = mc.getWindow();
        int width = window.getWidth();
        int height = window.getHeight();

        if (postChain == null) {
            try {
                postChain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), SHADER);
                postChain.resize(width, height);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        } else if (width != lastWidth || height != lastHeight) {
            postChain.resize(width, height);
            lastWidth = width;
            lastHeight = height;
        }

        return postChain;
    }

    private static void closeChain() {
        if (postChain != null) {
            postChain.close();
            postChain = null;
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (isRenderingArms) {
            return;
        }

        if (isPrimed) {
            event.setCanceled(true);
            // Both arms and the nose are drawn once, for the main hand; the off hand draws nothing.
            if (event.getHand() == InteractionHand.OFF_HAND) return;

            isRenderingArms = true;
            try {
                renderHands(event.getItemStack(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
            } finally {
                isRenderingArms = false;
            }
        }
    }

    private static void renderHands(ItemStack stack, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player =  minecraft.player;

        if (player == null) {
            return;
        }

        // Checked again at render time, so dropping or switching the item ends priming even
        // without a mouse event.
        if (!player.getMainHandItem().is(MILFItemTags.STONE_NOSES)) {
            isPrimed = false;
            isHolding = false;
            useTicks = 0;
            prepareAnimationProgress = 0.0f;
            return;
        }

        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        var renderer = dispatcher.getRenderer(player);

        // The arm parts drawn below come only from a PlayerRenderer's model, so any other renderer
        // draws nothing.
        if (!(renderer instanceof PlayerRenderer playerRenderer)) {
            return;
        }

        ItemRenderer itemRenderer = minecraft.getItemRenderer();

        poseStack.pushPose();

        float useProgress = (float) useTicks / MAX_USE_TICKS;
        float prevUseProgress = (float) prevUseTicks / MAX_USE_TICKS;
        // The charge and prepare values are blended per frame between their last two ticks, then
        // eased. The two easings differ, so the two motions move at different rates.
        float interpolatedUseProgress = Mth.lerp(minecraft.getTimer().getGameTimeDeltaPartialTick(true), prevUseProgress, useProgress);
        float easedUseProgress = RenderUtil.EasingFunctions.easeInOutExpo(interpolatedUseProgress);
        float interpolatedPrepareAnimationProgress = Mth.lerp(minecraft.getTimer().getGameTimeDeltaPartialTick(true), prevPrepareAnimationProgress, prepareAnimationProgress);
        float easedPrepareAnimationProgress = RenderUtil.EasingFunctions.easeInQuadOutExpo(interpolatedPrepareAnimationProgress);

        // Base hands
        // Shift arms to center
        poseStack.translate(0.19 - 0.2 * easedPrepareAnimationProgress, -1.03 + 0.3 * easedPrepareAnimationProgress, -0.28);
        // Flip
        poseStack.mulPose(Axis.ZP.rotationDegrees(-180));
        // Tips the arms by up to -130 degrees as the prepare animation reaches 1.
        poseStack.mulPose(Axis.XP.rotationDegrees(-130.0f * easedPrepareAnimationProgress));

        // Push
        poseStack.pushPose();

        // Shake
        if (easedUseProgress < 0.5) {
            // While eased progress is under 0.5 the arms jitter by up to 0.01 on each axis. Each
            // axis uses a different sine frequency of the raw progress.
            poseStack.translate(
                    0.01 * Math.sin(interpolatedUseProgress * 170),
                    0.01 * Math.sin(interpolatedUseProgress * 130),
                    0.01 * Math.sin(interpolatedUseProgress * 190)
            );
        } else {
            // Once past halfway the arms lean instead. At eased 0.75 the factor is 0.5, which
            // gives y -0.05, z 0.03 and 12.5 degrees; at 1 it gives -0.1, 0.06 and 25 degrees.
            poseStack.translate(0.0, (easedUseProgress - 0.5) * 2 * -0.1, (easedUseProgress - 0.5) * 2 * 0.06);
            poseStack.mulPose(Axis.XP.rotationDegrees((float) (25 * (easedUseProgress - 0.5) * 2)));
        }

        // Animation The Third
        if (interpolatedUseProgress > 0.75) {
            // Maps raw progress from 0.75–1 onto 0–1, so by completion both arms and the item have
            // moved 0.5 along negative y and negative z.
            float localProgress = RenderUtil.EasingFunctions.easeOutExpo17((float) (interpolatedUseProgress - 0.75) * 4);
            poseStack.translate(0.0, -0.5 * localProgress, -0.5 * localProgress);
        }

        // Render arms
        // Left arm
        poseStack.pushPose();
        // Each arm has its own push/pop, so its tilt does not carry over to the other arm or to
        // the item.
        poseStack.mulPose(Axis.ZP.rotationDegrees(-5.0f * easedPrepareAnimationProgress));

        if (easedUseProgress > 0.6) {
            // This extra tilt cancels the prepare tilt at the end. With prepare at 1 and eased
            // progress at 1, the total is -5 + 5 = 0 degrees. At the 0.6 threshold it starts at 1
            // degree.
            poseStack.mulPose(Axis.ZP.rotationDegrees((float) (5 * (easedUseProgress - 0.5) * 2)));
        }

        PlayerModel<AbstractClientPlayer> model = playerRenderer.getModel();
        // This block draws the model's rightArm and rightSleeve, despite its label.
        RenderUtil.renderHand(playerRenderer, poseStack, multiBufferSource, packedLight, player, model.rightArm, model.rightSleeve);
        poseStack.popPose();

        // Right arm
        poseStack.pushPose();
        poseStack.mulPose(Axis.ZP.rotationDegrees(5.0f * easedPrepareAnimationProgress));

        if (easedUseProgress > 0.6) {
            poseStack.mulPose(Axis.ZP.rotationDegrees((float) (-5 * (easedUseProgress - 0.5) * 2)));
        }

        RenderUtil.renderHand(playerRenderer, poseStack, multiBufferSource, packedLight, player, model.leftArm, model.leftSleeve);
        poseStack.popPose();

        // Move item to hand
        poseStack.translate(-0.02, 0.745, -0.03);
        // The item is drawn inside the shared inner push, so it gets the same shake, lean and
        // final push as the arms.
        poseStack.scale(NOSE_SCALE, NOSE_SCALE, NOSE_SCALE);
        poseStack.mulPose(Axis.XP.rotationDegrees(-55));
        // Drawn with the GROUND display context, no overlay and seed 0.
        itemRenderer.renderStatic(
                stack,
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.NO_OVERLAY,
                poseStack,
                multiBufferSource,
                player.level(),
                0
        );

        // Move back
        poseStack.popPose();

        // Closes the outer push. The PoseStack belongs to the event, so every push in this method
        // is matched by a pop.
        poseStack.popPose();
    }
}
