// Stand-in for Mojang's VertexConsumer: takes vertices one at a time (position first, then its attributes).
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Default methods turn packed colors, overlay and light, and posed positions or normals, into
 * calls on the six abstract setters.
 */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setUv(float u, float v);

    /** Overlay coordinates. */
    VertexConsumer setUv1(int u, int v);

    /** Light-map coordinates. */
    VertexConsumer setUv2(int u, int v);

    VertexConsumer setNormal(float x, float y, float z);

    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f pos = pose.transformPosition(x, y, z, new Vector3f());
        return addVertex(pos.x, pos.y, pos.z);
    }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { return addVertex(pose.pose(), x, y, z); }

    default VertexConsumer setColor(float red, float green, float blue, float alpha) {
        return setColor((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255));
    }

    /** Color as 0xAARRGGBB. */
    default VertexConsumer setColor(int argb) {
        return setColor(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
    }

    default VertexConsumer setOverlay(int packedOverlay) { return setUv1(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF); }

    default VertexConsumer setLight(int packedLight) { return setUv2(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF); }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f normal = pose.normal().transform(x, y, z, new Vector3f()).normalize();
        return setNormal(normal.x, normal.y, normal.z);
    }

    /** Puts the four corners of a baked quad, transformed by the pose, tinted and lit per corner. */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float[] brightness, float red, float green, float blue, float alpha, int[] lightmap, int packedOverlay, boolean readExistingColor) {
        // readExistingColor is ignored here, so the quad's own vertex colors are never read.
        // Minecraft multiplies them in when that flag is set.
        Vector3f normal = quad.getDirection() == null ? new Vector3f(0, 1, 0) : quad.getDirection().step();
        for (int i = 0; i < 4; i++) {
            addVertex(pose, quad.x(i), quad.y(i), quad.z(i));
            setColor(red * brightness[i], green * brightness[i], blue * brightness[i], alpha);
            setUv(quad.u(i), quad.v(i));
            setOverlay(packedOverlay);
            setLight(lightmap[i]);
            setNormal(pose, normal.x, normal.y, normal.z);
        }
    }

    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, float alpha, int packedLight, int packedOverlay) {
        putBulkData(pose, quad, new float[] {1, 1, 1, 1}, red, green, blue, alpha, new int[] {packedLight, packedLight, packedLight, packedLight}, packedOverlay, false);
    }
}
