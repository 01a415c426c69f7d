// Stand-in for Mojang's RenderSystem: the global render state. Nothing reaches a GPU; each call sets the state
// below and is logged in `calls`, so a run can read both.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Render state lives in public static fields, and each call is logged in calls. No GL work is
 * done, and there is no render-thread check, which Minecraft's RenderSystem asserts.
 */
public final class RenderSystem {
    public record BlendFunc(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor, GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {}

    public static final BlendFunc DEFAULT_BLEND = new BlendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

    public static final List<String> calls = new ArrayList<>();
    public static boolean blend;
    public static boolean depthTest;
    public static BlendFunc blendFunc = DEFAULT_BLEND;
    public static ShaderInstance shader;
    public static final float[] shaderColor = {1, 1, 1, 1};
    public static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();

    private RenderSystem() {}

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
        calls.add("setShader " + (shader == null ? "null" : shader.getName()));
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
        calls.add("setShaderColor " + red + " " + green + " " + blue + " " + alpha);
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
        calls.add("setShaderTexture " + unit + " " + texture);
    }

    public static void enableBlend() {
        blend = true;
        calls.add("enableBlend");
    }

    public static void disableBlend() {
        blend = false;
        calls.add("disableBlend");
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor, GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
        blendFunc = new BlendFunc(srcColor, dstColor, srcAlpha, dstAlpha);
        calls.add("blendFuncSeparate " + blendFunc);
    }

    public static void defaultBlendFunc() {
        blendFunc = DEFAULT_BLEND;
        calls.add("defaultBlendFunc");
    }

    public static void enableDepthTest() {
        depthTest = true;
        calls.add("enableDepthTest");
    }
}
