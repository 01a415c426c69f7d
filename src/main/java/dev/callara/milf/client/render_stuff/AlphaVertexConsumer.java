package dev.callara.milf.client.render_stuff;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Passes every vertex on to its parent with the colour's alpha scaled by a fixed factor, so whole
 * models can be faded in or out.
 */
public class AlphaVertexConsumer implements VertexConsumer {
    private final VertexConsumer parent;
    private final float alpha;

    public AlphaVertexConsumer(VertexConsumer parent, float alpha) {
        this.parent = parent;
        this.alpha = alpha;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        parent.addVertex(x, y, z);
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        parent.setColor(red, green, blue, (int) (alpha * this.alpha));
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        parent.setUv(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        parent.setUv1(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        parent.setUv2(u, v);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        parent.setNormal(x, y, z);
        return this;
    }
}
