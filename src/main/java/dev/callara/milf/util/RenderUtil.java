package dev.callara.milf.util;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Client drawing helpers shared by renderers and client handlers: progress curves and easing.
 */
public class RenderUtil {
    /**
     * Maps 0..1 onto an out-and-back curve 0..1..0, so a cycle starts and ends at rest.
     */
    public static float mapProgressTo010(float progress) {
        return progress < 0.5f ? progress * 2 : (1 - progress) * 2;
    }

    /**
     * The position, 0..1, within a repeating cycle of the given length in ticks, interpolated
     * between client ticks.
     */
    public static float getInterpolatedProgress(int periodTicks) {
        Minecraft minecraft = Minecraft.getInstance();
        long gameTime = minecraft.level == null ? 0 : minecraft.level.getGameTime();
        float partialTick = minecraft.getTimer().getGameTimeDeltaPartialTick(true);
        return ((gameTime % periodTicks) + partialTick) / periodTicks % 1f;
    }

    /**
     * Draws one upward face at height y over minX..maxX, minZ..maxZ (block units). With
     * cropToFace the sprite is cut to the face's place in the block, else it is stretched whole.
     */
    public static void renderUpFaceWithSprite(VertexConsumer consumer, Matrix4f matrix, TextureAtlasSprite sprite, boolean cropToFace, float minX, float maxX, float y, float minZ, float maxZ, int light, int overlay, int color) {
        float u0 = sprite.getU(cropToFace ? minX : 0);
        float u1 = sprite.getU(cropToFace ? maxX : 1);
        float v0 = sprite.getV(cropToFace ? minZ : 0);
        float v1 = sprite.getV(cropToFace ? maxZ : 1);
        consumer.addVertex(matrix, minX, y, minZ).setColor(color).setUv(u0, v0).setOverlay(overlay).setLight(light).setNormal(0, 1, 0);
        consumer.addVertex(matrix, minX, y, maxZ).setColor(color).setUv(u0, v1).setOverlay(overlay).setLight(light).setNormal(0, 1, 0);
        consumer.addVertex(matrix, maxX, y, maxZ).setColor(color).setUv(u1, v1).setOverlay(overlay).setLight(light).setNormal(0, 1, 0);
        consumer.addVertex(matrix, maxX, y, minZ).setColor(color).setUv(u1, v0).setOverlay(overlay).setLight(light).setNormal(0, 1, 0);
    }

    /**
     * The colour (0xAARRGGBB) with its alpha scaled by the factor, clamped to 0..1.
     */
    public static int modifyAlpha(int color, float alpha) {
        int scaled = Math.round((color >>> 24) * Mth.clamp(alpha, 0f, 1f));
        return scaled << 24 | color & 0xFFFFFF;
    }

    /**
     * Where a world position shows on the screen, in GUI units (z is the depth, -1..1), seen from
     * the main camera; null when it lies behind the camera.
     */
    public static @Nullable Vec3 projectPosToScreen(Vec3 pos) {
        Minecraft minecraft = Minecraft.getInstance();
        Camera camera = minecraft.gameRenderer.getMainCamera();
        Vector3f view = camera.rotation().conjugate(new Quaternionf()).transform(pos.subtract(camera.getPosition()).toVector3f());
        Vector4f clip = minecraft.gameRenderer.getProjectionMatrix(minecraft.options.fov().get()).transform(new Vector4f(view, 1));
        if (clip.w <= 0) return null;
        Window window = minecraft.getWindow();
        return new Vec3((clip.x / clip.w + 1) / 2 * window.getGuiScaledWidth(), (1 - clip.y / clip.w) / 2 * window.getGuiScaledHeight(), clip.z / clip.w);
    }

    /** Whether a projected position lies within radius GUI units of the screen's center; false for null. */
    public static boolean isInTheCenterOfScreen(@Nullable Vec3 screenPos, float radius) {
        if (screenPos == null) return false;
        Window window = Minecraft.getInstance().getWindow();
        double dx = screenPos.x - window.getGuiScaledWidth() / 2.0, dy = screenPos.y - window.getGuiScaledHeight() / 2.0;
        return dx * dx + dy * dy <= radius * radius;
    }

    /** The polar angle (radians, atan2 of dy over dx) of a point around an origin, both in screen units. */
    public static double toPolar(Vec3 point, Vec3 origin) {
        return Math.atan2(point.y - origin.y, point.x - origin.x);
    }

    /** One first-person arm with its sleeve in the player's skin, as the player renderer draws a hand. */
    public static void renderHand(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer player, ModelPart arm, ModelPart sleeve) {
        ResourceLocation skin = renderer.getTextureLocation(player);
        arm.xRot = 0;
        arm.render(poseStack, bufferSource.getBuffer(RenderType.entitySolid(skin)), packedLight, OverlayTexture.NO_OVERLAY);
        sleeve.xRot = 0;
        sleeve.render(poseStack, bufferSource.getBuffer(RenderType.entityTranslucent(skin)), packedLight, OverlayTexture.NO_OVERLAY);
    }

    /** Moves a first-person held item to its hand's side, lowered while it is being equipped (progress 1 = out of view). */
    public static void applyItemArmTransform(PoseStack poseStack, HumanoidArm arm, float equipProgress) {
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        poseStack.translate(side * 0.5F, -0.5F - 0.6F * equipProgress, -0.7F);
    }

    /** Swings a first-person held item forward and inward over an attack (progress 0..1, furthest at one half). */
    public static void applyItemArmAttackTransform(PoseStack poseStack, HumanoidArm arm, float swingProgress) {
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        float swing = Mth.sin(swingProgress * Mth.PI);
        poseStack.mulPose(Axis.YP.rotationDegrees(side * 20 * swing));
        poseStack.mulPose(Axis.XP.rotationDegrees(-60 * swing));
    }

    public static class EasingFunctions {
        public static float easeInExpo(float x) {
            return x <= 0 ? 0 : (float) Math.pow(2, 10 * x - 10);
        }

        public static float easeOutExpo17(float x) {
            return x >= 1 ? 1 : 1 - (float) Math.pow(2, -17 * x);
        }

        public static float easeInOutSine(float x) {
            return -(Mth.cos(Mth.PI * x) - 1) / 2;
        }

        public static float easeInOutQuad(float x) {
            return x < 0.5f ? 2 * x * x : 1 - (-2 * x + 2) * (-2 * x + 2) / 2;
        }

        public static float easeInOutExpo(float x) {
            if (x <= 0) return 0;
            if (x >= 1) return 1;
            return x < 0.5f ? (float) Math.pow(2, 20 * x - 10) / 2 : (2 - (float) Math.pow(2, -20 * x + 10)) / 2;
        }

        /**
         * Quadratic in the first half, exponential out in the second, meeting at one half.
         */
        public static float easeInQuadOutExpo(float x) {
            if (x <= 0) return 0;
            if (x >= 1) return 1;
            return x < 0.5f ? 2 * x * x : 1 - (float) Math.pow(2, -20 * x + 10) / 2;
        }
    }
}
