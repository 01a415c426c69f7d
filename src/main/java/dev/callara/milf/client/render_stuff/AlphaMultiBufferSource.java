/*
 * Wraps another buffer source so that each buffer it hands out is wrapped in an
 * AlphaVertexConsumer carrying one fixed alpha value.
 */
package dev.callara.milf.client.render_stuff;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class AlphaMultiBufferSource implements MultiBufferSource
  {
    private final MultiBufferSource multiBufferSource;
    private final float alpha;

    public AlphaMultiBufferSource(MultiBufferSource multiBufferSource, float alpha)
      {
        this.multiBufferSource = multiBufferSource;
        this.alpha = alpha;
      }

    @Override
    public VertexConsumer getBuffer(RenderType renderType)
      {
        // A new wrapper is built on every call, around the delegate's buffer for the same render
        // type.
        return new AlphaVertexConsumer(multiBufferSource.getBuffer(renderType), alpha);
      }

  }
