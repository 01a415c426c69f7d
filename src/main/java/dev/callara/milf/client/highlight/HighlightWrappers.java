/*
 * Routes rendering through a highlight path. A buffer source wrapper swaps every requested render
 * type for one that uses HighlightRenderer's shader, and it wraps each returned vertex consumer so
 * that all vertices carry one fixed, opaque color.
 */
package dev.callara.milf.client.highlight;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.neoforge.client.model.pipeline.VertexConsumerWrapper;

public class HighlightWrappers {
    /**
     * The current color is copied into each consumer when getBuffer is called, so a later setColor
     * affects only consumers requested afterwards.
     */
    public static class HighlightMultiBufferSource implements MultiBufferSource {

        private final MultiBufferSource multiBufferSource;
        private int red;
        private int green;
        private int blue;

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return new HighlightVertexConsumer(multiBufferSource.getBuffer(new HighlightRenderType(renderType)), red, green, blue);
        }

        public HighlightMultiBufferSource(MultiBufferSource multiBufferSource) {
            this.multiBufferSource = multiBufferSource;

            this.setColor(0xffffff);
        }

        /**
         * Splits a 0xRRGGBB value and ignores any bits above 24. For example, 0xff8000 gives 255,
         * 128, 0; the constructor's default is white.
         */
        public void setColor(int color) {
            red = ((color >> 16) & 0xff);
            green = ((color >> 8) & 0xff);
            blue = (color & 0xff);
        }
    }
    public static class HighlightVertexConsumer extends VertexConsumerWrapper {

        private final int red;
        private final int green;
        private final int blue;

        public HighlightVertexConsumer(VertexConsumer parent, int red, int green, int blue) {
            super(parent);

            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        /**
         * Ignores the incoming color, including its alpha, and writes the fixed color at full
         * opacity.
         */
        @Override
        public VertexConsumer setColor(int r, int g, int b, int a)
        {
            parent.setColor(red, green, blue, 0xff);
            return this;
        }
    }


    public static class HighlightRenderType extends RenderType {

        public HighlightRenderType(RenderType renderType) {
            super(
                    "milf:highlight",
                    renderType.format(),
                    renderType.mode(),
                    renderType.bufferSize(),
                    renderType.affectsCrumbling(),
                    renderType.sortOnUpload(),
                    () -> {
                        // The original setup runs first, so the shader set afterwards replaces the
                        // one it chose. All other state stays as the original type configured it.
                        renderType.setupRenderState();
                        RenderSystem.setShader(() -> HighlightRenderer.highlightShader);
                    },
                    renderType::clearRenderState
            );
        }
    }
}
