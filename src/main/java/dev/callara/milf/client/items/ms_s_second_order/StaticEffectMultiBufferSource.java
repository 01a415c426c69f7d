/*
 * Wraps a MultiBufferSource so that everything drawn through it uses staticShader with alpha
 * blending and one fixed vertex alpha. Each requested RenderType is replaced by a copy that runs
 * the original setup, then enables blending and swaps in staticShader. Each returned consumer
 * overwrites vertex alpha while keeping red, green and blue.
 */
package dev.callara.milf.client.items.ms_s_second_order;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.neoforged.neoforge.client.model.pipeline.VertexConsumerWrapper;

public class StaticEffectMultiBufferSource implements MultiBufferSource
{
    private final MultiBufferSource multiBufferSource;
    private final float alpha;

    /**
     * Starts null; MSSSecondOrder sets its AlphaMultiplier uniform directly, so it must be
     * assigned before that rendering runs.
     */
    public static ShaderInstance staticShader = null;

    public StaticEffectMultiBufferSource(MultiBufferSource multiBufferSource, float alpha)
    {
        this.multiBufferSource = multiBufferSource;
        this.alpha = alpha;
    }

    @Override
    public VertexConsumer getBuffer(RenderType renderType)
    {
        return new StaticEffectVertexConsumer(
            this.multiBufferSource.getBuffer(new StaticEffectRenderType(renderType)),
            alpha
        );
    }

    private static class StaticEffectVertexConsumer extends VertexConsumerWrapper
    {
        private final float alpha;

        public StaticEffectVertexConsumer(VertexConsumer parent, float alpha)
        {
            super(parent);
            this.alpha = alpha;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha)
        {
            // The incoming alpha is ignored; for example, an alpha of 0.5 becomes 127 after the
            // int cast.
            parent.setColor(red, green, blue, (int) (this.alpha * 255));

            return this;
        }
    }

    private static class StaticEffectRenderType extends RenderType
    {
        public StaticEffectRenderType(RenderType renderType)
        {
            super(
                "milf:static_effect",
                renderType.format(),
                renderType.mode(),
                renderType.bufferSize(),
                renderType.affectsCrumbling(),
                renderType.sortOnUpload(),
                () ->
                {
                    renderType.setupRenderState();
                    RenderSystem.enableBlend();
                    // The alpha channel uses ONE and ONE_MINUS_SRC_ALPHA, so overlapping
                    // translucent layers build up coverage in the offscreen target.
                    RenderSystem.blendFuncSeparate(
                        GlStateManager.SourceFactor.SRC_ALPHA,
                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                        GlStateManager.SourceFactor.ONE,
                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
                    );
                    RenderSystem.setShader(() -> staticShader);
                },
                () ->
                {
                    // Disables blending before running the wrapped type's own cleanup.
                    RenderSystem.disableBlend();
                    renderType.clearRenderState();
                }
            );
        }
    }
}
