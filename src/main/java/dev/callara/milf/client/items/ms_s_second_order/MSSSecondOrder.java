/*
 * Client-side handler for an item held in the main hand. Holding the right mouse button primes it,
 * and a left click while primed sends the chosen destination to the server in an
 * MSSSecondOrderPayload. While primed, each frame a ray cast picks the destination and a
 * translucent copy of the player is drawn there into an offscreen target of the static post chain,
 * which is then blended over the world. A second post chain applies a full-screen effect whose
 * intensity follows shaderProgressTicks. All state lives in static fields shared by the handlers:
 * the client tick advances counters and keeps previous copies for interpolation, the mouse handler
 * starts priming and firing, and the render handlers read the counters.
 */
package dev.callara.milf.client.items.ms_s_second_order;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.networking.payloads.MSSSecondOrderPayload;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.util.RenderUtil;

import java.io.IOException;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class MSSSecondOrder
{
    /**
     * Post chain definitions: SHADER processes the offscreen player copy, and SCREEN_SHADER is
     * applied over the whole finished frame.
     */
    private static final ResourceLocation SHADER;
    private static final ResourceLocation SCREEN_SHADER;

    static {
        SHADER = MILostFavor.locate("shaders/post/static.json");
        SCREEN_SHADER = MILostFavor.locate("shaders/post/static_screen.json");
    }

    /**
     * Screen-effect counter in the range 0..MAX_SHADER_TICKS; divided by MAX_SHADER_TICKS it gives
     * the Intensity uniform, and the Prev copy lets each frame interpolate between ticks.
     */
    private static int shaderProgressTicks;
    private static int shaderProgressPrevTicks;

    @Nullable
    private static PostChain screenPostChain;

    @Nullable
    private static PostChain staticPostChain;

    /**
     * Named targets looked up from staticPostChain: staticInput receives the player copy and
     * staticOutput holds the processed result that is blitted to the screen. Both are dropped
     * together with the chain.
     */
    @Nullable
    private static RenderTarget staticInput;

    @Nullable
    private static RenderTarget staticOutput;

    /**
     * Length of the firing arm animation in ticks; useTicks counts down from here, and a new shot
     * is only allowed once it reaches 0.
     */
    private static final int MAX_USE_TICKS = 18;
    private static final int MAX_SHADER_TICKS = 20;

    /**
     * Re-entry guard that is set while renderHands draws, so a nested RenderHandEvent falls
     * through to vanilla handling.
     */
    private static boolean isRenderingArms = false;
    /**
     * True from the right-button press until its release, or until the item leaves the main hand;
     * most handlers return early when it is false.
     */
    private static boolean isPrimed = false;

    /**
     * Priming pose progress from 0 to 1, stepped by 0.2 per primed tick, so it reaches 1 after
     * five ticks.
     */
    private static float prepareAnimationProgress = 0.0F;
    private static float prevPrepareAnimationProgress = 0.0F;

    private static int useTicks = 0;
    private static int prevUseTicks = 0;

    /**
     * Opacity of the player copy, written into every vertex by StaticEffectMultiBufferSource and
     * into the AlphaMultiplier uniform.
     */
    private static float currentAlpha = 0.0F;

    private static boolean isRecovering = false;

    /**
     * Destination from the latest ray cast, null when there is none; lastValidPos keeps the
     * previous destination for validPosTicks ticks after the target is lost.
     */
    private static Vec3 currentTpPos = null;
    private static Vec3 lastValidPos = null;

    private static int validPosTicks = 0;

    /**
     * Window size the chains were last resized to; the initial -1 guarantees that the first
     * comparison differs.
     */
    private static int lastWidth = -1;
    private static int lastHeight = -1;

    @SubscribeEvent
    public static void onRenderFrame(RenderFrameEvent.Post event)
    {
        // Runs after each frame is drawn; the chain exists only while primed or while the effect
        // fades. Example: right after firing, shaderProgressTicks is 20, so Intensity is 1.0;
        // resting while primed at 2 gives 0.1.
        if (MSSSecondOrder.screenPostChain != null) {
            final Player player = Minecraft.getInstance().player;
            if (player != null) {
                float partialRenderTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
                float prevTicks = (float) MSSSecondOrder.shaderProgressPrevTicks / MSSSecondOrder.MAX_SHADER_TICKS;
                float ticks = (float) MSSSecondOrder.shaderProgressTicks / MSSSecondOrder.MAX_SHADER_TICKS;
                float value = Mth.lerp(partialRenderTick, prevTicks, ticks);
                MSSSecondOrder.screenPostChain.setUniform("Intensity", value);
                MSSSecondOrder.screenPostChain.process(partialRenderTick);
            }
        }
    }

    /**
     * Creates each post chain on first use and otherwise resizes it when the window size has
     * changed. Resource load failures are rethrown unchecked because event handlers cannot declare
     * IOException.
     */
    private static void ensureInitialized(Minecraft minecraft) {
        Window window = minecraft.getWindow();
        int width = window.getWidth();
        int height = window.getHeight();
        // Both chains must be resized when the window size changes
        boolean sizeChanged = width != MSSSecondOrder.lastWidth || height != MSSSecondOrder.lastHeight;

        if (MSSSecondOrder.screenPostChain == null) {
            try
            {
                MSSSecondOrder.screenPostChain = new PostChain(
                    minecraft.getTextureManager(),
                    minecraft.getResourceManager(),
                    minecraft.getMainRenderTarget(),
                    MSSSecondOrder.SCREEN_SHADER
                );
                // A new chain is sized to the current window straight away.
                MSSSecondOrder.screenPostChain.resize(width, height);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
        else if (sizeChanged) {
            MSSSecondOrder.screenPostChain.resize(width, height);
            lastWidth = width; lastHeight = height;
        }

        if (MSSSecondOrder.staticPostChain == null) {
            try
            {
                MSSSecondOrder.staticPostChain = new PostChain(
                    minecraft.getTextureManager(),
                    minecraft.getResourceManager(),
                    minecraft.getMainRenderTarget(),
                    MSSSecondOrder.SHADER
                );
                MSSSecondOrder.staticPostChain.resize(width, height);
                // Targets are looked up by name, so these names must match the targets declared in
                // the static chain definition.
                MSSSecondOrder.staticInput = MSSSecondOrder.staticPostChain.getTempTarget("milf:static_input");
                MSSSecondOrder.staticOutput = MSSSecondOrder.staticPostChain.getTempTarget("milf:static_output");
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
        else if (sizeChanged) {
            MSSSecondOrder.staticPostChain.resize(width, height);
            MSSSecondOrder.lastWidth = width;
            MSSSecondOrder.lastHeight = height;
        }
    }

    /**
     * Closes both chains and drops the cached targets, which belong to staticPostChain and must
     * not be used after it is closed. When nothing is open, it does nothing.
     */
    private static void closeChain() {
        if (MSSSecondOrder.screenPostChain != null) {
            MSSSecondOrder.screenPostChain.close();
            MSSSecondOrder.screenPostChain = null;
        }
        if (MSSSecondOrder.staticPostChain != null) {
            MSSSecondOrder.staticPostChain.close();
            MSSSecondOrder.staticPostChain = null;
            MSSSecondOrder.staticInput = null;
            MSSSecondOrder.staticOutput = null;
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event)
    {
        // Snapshot the previous values first, so that render code can interpolate from them to the
        // values set below.
        MSSSecondOrder.prevPrepareAnimationProgress = MSSSecondOrder.prepareAnimationProgress;
        MSSSecondOrder.prevUseTicks = MSSSecondOrder.useTicks;
        MSSSecondOrder.shaderProgressPrevTicks = MSSSecondOrder.shaderProgressTicks;
        if (MSSSecondOrder.isPrimed)
        {
            // The alpha step is alpha squared plus 0.03, so the fade accelerates: from 0 it goes
            // to 0.03, then about 0.061, then about 0.095, and it reaches 1 within a handful of
            // ticks.
            MSSSecondOrder.prepareAnimationProgress = Mth.approach(MSSSecondOrder.prepareAnimationProgress, 1.0F, 0.2F);
            MSSSecondOrder.currentAlpha = Mth.approach(MSSSecondOrder.currentAlpha, 1.0F, MSSSecondOrder.currentAlpha * MSSSecondOrder.currentAlpha + 0.03F);
            // While primed, the screen counter settles at 2: it rises from 0 after priming, or
            // counts down after a shot has set it to MAX_SHADER_TICKS.
            if (MSSSecondOrder.shaderProgressTicks < 2) MSSSecondOrder.shaderProgressTicks++;
            else if (MSSSecondOrder.shaderProgressTicks > 2)
            {
                MSSSecondOrder.shaderProgressTicks--;
                MSSSecondOrder.currentAlpha = Mth.approach(MSSSecondOrder.currentAlpha, 0.0F, MSSSecondOrder.currentAlpha * MSSSecondOrder.currentAlpha - 0.03F);
            }

            // Expires the remembered destination when the grace period set in updateTpDestination
            // runs out.
            if (MSSSecondOrder.validPosTicks > 0)
            {
                MSSSecondOrder.validPosTicks--;
                if (MSSSecondOrder.validPosTicks == 0) MSSSecondOrder.lastValidPos = null;
            }

            // Keeps both chains alive and sized to the window on every primed tick.
            MSSSecondOrder.ensureInitialized(Minecraft.getInstance());
        }
        else if (MSSSecondOrder.shaderProgressTicks > 0)
        {
            // After priming ends, the screen effect fades one tick at a time, and the chains are
            // closed only once the counter reaches 0.
            MSSSecondOrder.shaderProgressTicks--;
        }
        else
        {
            // Runs on every unprimed tick at zero; closeChain skips chains that are already null.
            MSSSecondOrder.closeChain();
        }

        // The arm-animation counter runs whether or not the item is primed, so a shot finishes its
        // animation even after release.
        if (MSSSecondOrder.useTicks != 0) MSSSecondOrder.useTicks--;
        else if (MSSSecondOrder.isRecovering) MSSSecondOrder.isRecovering = false;
    }

    @SubscribeEvent
    public static void handleClick(InputEvent.MouseButton.Pre event)
    {
        // Pressing the right button with the item in the main hand and no screen open primes it
        // and forgets any remembered destination. Releasing it unprimes and resets the pose and
        // alpha, so the next press starts from zero.
        if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_RIGHT)
        {
            if (event.getAction() == GLFW.GLFW_PRESS)
            {
                Minecraft minecraft = Minecraft.getInstance();
                Player player = minecraft.player;
                if (player != null && minecraft.screen == null && player.getMainHandItem().is(MILFItems.MSSSecondOrder))
                {
                    MSSSecondOrder.isPrimed = true;

                    MSSSecondOrder.validPosTicks = 0;
                    MSSSecondOrder.lastValidPos = null;
                }
            }
            else if (event.getAction() == GLFW.GLFW_RELEASE && MSSSecondOrder.isPrimed)
            {
                MSSSecondOrder.isPrimed = false;
                MSSSecondOrder.prepareAnimationProgress = 0.0F;
                MSSSecondOrder.currentAlpha = 0.0F;
            }
        }

        // While primed, the left button is consumed here so that vanilla attacking or block
        // breaking does not happen; both press and release are canceled.
        if (MSSSecondOrder.isPrimed && event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT)
        {
            Minecraft minecraft = Minecraft.getInstance();
            Player player = minecraft.player;
            if (player == null) return;

            // Switching away from the item cancels priming with the same reset as releasing the
            // right button.
            if (!player.getMainHandItem().is(MILFItems.MSSSecondOrder))
            {
                MSSSecondOrder.isPrimed = false;
                MSSSecondOrder.prepareAnimationProgress = 0.0F;
                MSSSecondOrder.currentAlpha = 0.0F;
                return;
            }

            if (event.getAction() == GLFW.GLFW_RELEASE)
                event.setCanceled(true);
            else
            {
                // A shot needs the previous arm animation to be finished, a current destination (a
                // remembered one is not enough) and the item to be off cooldown.
                if (MSSSecondOrder.useTicks == 0 && MSSSecondOrder.currentTpPos != null)
                {
                    if (!player.getCooldowns().isOnCooldown(player.getMainHandItem().getItem()))
                    {
                        // Firing hides the player copy, restarts both the arm animation and the
                        // full screen effect, and sends the chosen position to the server.
                        MSSSecondOrder.currentAlpha = 0.0F;

                        MSSSecondOrder.useTicks = MSSSecondOrder.MAX_USE_TICKS;
                        MSSSecondOrder.shaderProgressTicks = MSSSecondOrder.MAX_SHADER_TICKS;

                        PacketDistributor.sendToServer(new MSSSecondOrderPayload(MSSSecondOrder.currentTpPos));

                        MSSSecondOrder.isRecovering = true;
                    }
                }
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event)
    {
        // Only the main-hand render is replaced; the off hand keeps its vanilla rendering.
        if (MSSSecondOrder.isRenderingArms) return;
        if (event.getHand() == InteractionHand.OFF_HAND) return;
        if (!MSSSecondOrder.isPrimed) return;

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        if (!player.getMainHandItem().is(MILFItems.MSSSecondOrder))
        {
            MSSSecondOrder.isPrimed = false;
            MSSSecondOrder.prepareAnimationProgress = 0.0F;
            MSSSecondOrder.currentAlpha = 0.0F;
            return;
        }

        // Cancels vanilla hand rendering and draws the custom arm instead; the finally block
        // clears the guard even if rendering throws.
        event.setCanceled(true);
        MSSSecondOrder.isRenderingArms = true;
        try
        {
            MSSSecondOrder.renderHands(
                event.getItemStack(),
                event.getPoseStack(),
                event.getMultiBufferSource(),
                event.getPackedLight()
            );
        }
        finally
        {
            MSSSecondOrder.isRenderingArms = false;
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event)
    {
        // The player copy is drawn to the offscreen target after entities, then composited after
        // the level so that it appears over the finished world.
        if (!MSSSecondOrder.isPrimed) return;

        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES)
        {
            MSSSecondOrder.updateTpDestination();
        }
        else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL)
        {
            if (MSSSecondOrder.currentTpPos != null || MSSSecondOrder.lastValidPos != null) MSSSecondOrder.renderTpDestination();
        }
    }

    /**
     * Draws the bare right arm and the held stack with two layered animations: the priming pose
     * from prepareAnimationProgress and the firing motion from useTicks. Each is lerped from its
     * previous tick value by the partial tick and then eased. Nothing is drawn unless the player's
     * renderer is a PlayerRenderer.
     */
    private static void renderHands(ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource, int combinedLight)
    {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        if (dispatcher.getRenderer(player) instanceof PlayerRenderer playerRenderer)
        {
            ItemRenderer itemRenderer = minecraft.getItemRenderer();

            poseStack.pushPose();

            // Firing progress starts at 1 when useTicks is set to MAX_USE_TICKS and falls to 0, so
            // the arm jumps into the firing pose and eases back; for example, 9 ticks left gives
            // 0.5 before easing.
            float progress = useTicks / (float) MAX_USE_TICKS;
            float prevProgress = prevUseTicks / (float) MAX_USE_TICKS;
            float value = Mth.lerp(minecraft.getTimer().getGameTimeDeltaPartialTick(true), prevProgress, progress);
            float animationProgress = RenderUtil.EasingFunctions.easeInOutSine(value);

            float prepareProgress = Mth.lerp(minecraft.getTimer().getGameTimeDeltaPartialTick(true), MSSSecondOrder.prevPrepareAnimationProgress, MSSSecondOrder.prepareAnimationProgress);
            float prepareAnimationProgress = RenderUtil.EasingFunctions.easeInQuadOutExpo(prepareProgress);

            // At progress 0 the arm sits at (0.79, -0.84, -0.08), turned -180 degrees about X; at
            // progress 1 it is at (0.59, -0.53, -0.08), with X at -110 degrees and the Z and Y
            // turns fully applied.
            poseStack.translate(
                0.79 - 0.2 * prepareAnimationProgress,
                -0.84 + 0.31 * prepareAnimationProgress,
                -0.08
            );

            poseStack.mulPose(Axis.ZP.rotationDegrees(-65.0F * prepareAnimationProgress));
            poseStack.mulPose(Axis.XP.rotationDegrees(-180.0F + 70.0F * prepareAnimationProgress));
            poseStack.mulPose(Axis.YP.rotationDegrees(49f * prepareAnimationProgress));

            // Firing rotations come after the priming pose, so they act in the arm's already
            // rotated frame.
            poseStack.mulPose(Axis.ZP.rotationDegrees(-14.0F * animationProgress));
            poseStack.mulPose(Axis.YP.rotationDegrees(-18.0F * animationProgress));
            poseStack.mulPose(Axis.XP.rotationDegrees(85.0F * animationProgress));

            poseStack.translate(
                animationProgress * -0.1,
                animationProgress * 0.24,
                animationProgress * 0.14
            );

            PlayerModel<AbstractClientPlayer> model = playerRenderer.getModel();
            RenderUtil.renderHand(
                playerRenderer,
                poseStack,
                bufferSource,
                combinedLight,
                player,
                model.rightArm,
                model.rightSleeve
            );

            // The item is placed relative to the arm's final transform, so it follows both
            // animations.
            poseStack.mulPose(Axis.YP.rotationDegrees(-90.0F));
            poseStack.translate(-0.13, 1.0, 0.33);
            poseStack.mulPose(Axis.ZP.rotationDegrees(105.0F));

            poseStack.scale(1.5F, 1.5F, 1.5F);

            itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, combinedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, player.level(), 0);

            poseStack.popPose();
        }
    }

    /**
     * Recomputes the destination and renders full-bright copies of the player into staticInput
     * through the static effect buffer source. The destination is the ray-cast point, falling back
     * to the remembered point during the grace period; with neither, the method returns before
     * touching any render target.
     */
    private static void updateTpDestination()
    {
        Minecraft minecraft = Minecraft.getInstance();

        Player player = minecraft.player;
        // The ray gives a point 8 blocks ahead when it hits nothing, and can reach a further 15
        // blocks to hit a surface; see getTargetPos.
        Vec3 position = MSSSecondOrder.getTargetPos(player, 8, 15);

        Camera camera = minecraft.gameRenderer.getMainCamera();
        Vec3 cameraPos = camera.getPosition();

        if (position == null)
        {
            // When the target is lost, the last destination is remembered for 8 ticks, which
            // onClientTick counts down through validPosTicks.
            if (MSSSecondOrder.currentTpPos != null)
            {
                MSSSecondOrder.lastValidPos = MSSSecondOrder.currentTpPos.add(0, 0, 0);
                MSSSecondOrder.validPosTicks = 8;
            }
            MSSSecondOrder.currentTpPos = null;
        }
        else MSSSecondOrder.currentTpPos = position;

        if (MSSSecondOrder.currentTpPos == null && MSSSecondOrder.lastValidPos == null) return;
        if (MSSSecondOrder.currentTpPos == null) position = MSSSecondOrder.lastValidPos;

        MSSSecondOrder.ensureInitialized(minecraft);

        // Pending geometry is flushed while the main target is still bound, so it does not land in
        // staticInput; drawing is then redirected to the cleared offscreen target.
        minecraft.getMainRenderTarget().bindWrite(false);
        MSSSecondOrder.staticInput.clear(Minecraft.ON_OSX);
        minecraft.renderBuffers().bufferSource().endBatch();
        MSSSecondOrder.staticInput.bindWrite(false);

        PoseStack poseStack = new PoseStack();

        EntityRenderer<? super Player> renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);

        MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
        // The wrapper forces every vertex alpha to currentAlpha and switches to staticShader;
        // staticShader must already be non-null here because its uniform is set directly.
        StaticEffectMultiBufferSource wrappedBufferSource = new StaticEffectMultiBufferSource(bufferSource, MSSSecondOrder.currentAlpha);
        StaticEffectMultiBufferSource.staticShader.safeGetUniform("AlphaMultiplier").set(MSSSecondOrder.currentAlpha);

        float rotation = player.lerpTargetYRot();

        poseStack.pushPose();

        // Translating by the negative camera position puts world coordinates into camera-relative
        // space.
        poseStack.translate(-cameraPos.x, -cameraPos.y, -cameraPos.z);
        if (minecraft.options.getCameraType() != CameraType.FIRST_PERSON)
        {
            // Outside first person the player's own body is copied too, where the player stands.
            Vec3 playerPos = player.getPosition(Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false));
            poseStack.pushPose();
            poseStack.translate(playerPos.x, playerPos.y, playerPos.z);
            renderer.render(player, rotation, Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false), poseStack, wrappedBufferSource, LightTexture.FULL_BRIGHT);
            poseStack.popPose();
        }

        poseStack.translate(position.x, position.y, position.z);
        // The copy is drawn at the destination with the player's current yaw and full brightness.
        renderer.render(player, rotation, Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false), poseStack, wrappedBufferSource, LightTexture.FULL_BRIGHT);

        poseStack.popPose();
        // Flushes the copy's geometry into staticInput before switching back to the main target
        // for the rest of the frame.
        minecraft.renderBuffers().bufferSource().endBatch();

        minecraft.getMainRenderTarget().bindWrite(false);
    }

    /**
     * Runs staticPostChain on staticInput and blends staticOutput over the main target. Colour
     * uses source alpha, and the alpha channel uses ZERO and ONE, so the main target's own alpha
     * stays unchanged. Blend state is put back to the defaults afterwards.
     */
    private static void renderTpDestination()
    {
        Minecraft minecraft = Minecraft.getInstance();
        // Resets the global shader colour so that a tint left by earlier rendering does not affect
        // the blit.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        MSSSecondOrder.staticPostChain.process(minecraft.getTimer().getGameTimeDeltaPartialTick(false));

        minecraft.getMainRenderTarget().bindWrite(false);

        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(
            GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
            GlStateManager.SourceFactor.ZERO, GlStateManager.DestFactor.ONE
        );

        MSSSecondOrder.staticOutput.blitToScreen(
            minecraft.getWindow().getWidth(),
            minecraft.getWindow().getHeight(),
            false
        );

        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();

        minecraft.getMainRenderTarget().bindWrite(false);
    }

    /**
     * Casts a ray from the eye along the look vector for maxDistance plus additionalDistance
     * blocks against block colliders, ignoring fluids. A miss returns the point maxDistance ahead,
     * so the target can float in the air. A hit on a block's underside returns null, a top face
     * returns the exact hit point, and a side face is lifted to stand on top of the block where
     * there is air.
     */
    private static Vec3 getTargetPos(Player player, int maxDistance, int additionalDistance)
    {
        Vec3 startPos = player.getEyePosition(Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false));
        Vec3 direction = player.getLookAngle();
        Vec3 endPos = startPos.add(direction.scale(maxDistance));

        Level level = player.level();
        BlockHitResult blockHitResult = level.clip(new ClipContext(
            startPos,
            endPos.add(direction.scale(additionalDistance)),
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            player
        ));

        if (blockHitResult.getType() != HitResult.Type.MISS)
        {
            Direction dir = blockHitResult.getDirection();
            // step().y is 0 for the four horizontal faces and -1 only for the downward face.
            boolean isSideFace  = dir.step().y() == 0.0f;
            boolean isBottomFace = dir.step().y() == -1.0f;
            Vec3 blockHitLocation = blockHitResult.getLocation();
            if (isBottomFace) return null;

            if (!isSideFace) return blockHitLocation;
            else
            {
                // Example: after hitting the side of a block at y 64, its centre y is 64.5, and
                // adding 0.5 gives 65, the top surface, if the block above is air. If that block
                // is solid but the next one up is air, y becomes 66; otherwise the point backs off
                // one block against the look direction.
                BlockPos blockPos = blockHitResult.getBlockPos();

                // Try to stand on top of the hit block, or the one above it
                if (level.getBlockState(blockPos.above()).isAir())
                    return new Vec3(blockHitLocation.x, blockPos.getCenter().add(0, 0.5, 0).y, blockHitLocation.z);
                else if (level.getBlockState(blockPos.above().above()).isAir())
                    return new Vec3(blockHitLocation.x, blockPos.above().getCenter().add(0, 0.5, 0).y, blockHitLocation.z);
                else return new Vec3(blockHitLocation.x, blockHitLocation.y, blockHitLocation.z)
                        .add(direction.scale(-1));
            }
        }
        return endPos;
    }
}
