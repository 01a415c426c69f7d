package dev.callara.milf.util;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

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

    public static class EasingFunctions {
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
