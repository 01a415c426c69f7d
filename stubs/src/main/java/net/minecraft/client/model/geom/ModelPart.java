// Stand-in for Minecraft's ModelPart: one box of an entity model, in pixels (1/16 block) around a pivot, with a rotation.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import org.joml.Quaternionf;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    public boolean visible = true;
    private final float minX, minY, minZ, maxX, maxY, maxZ;

    /** A box from (minX, minY, minZ) to (maxX, maxY, maxZ) pixels around the pivot (x, y, z). */
    public ModelPart(float minX, float minY, float minZ, float maxX, float maxY, float maxZ, float x, float y, float z) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
        setPos(x, y, z);
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16, y / 16, z / 16);
        if (xRot != 0 || yRot != 0 || zRot != 0) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        render(poseStack, consumer, packedLight, packedOverlay, 0xFFFFFFFF);
    }

    /** Puts the box's six faces (color 0xAARRGGBB) into the consumer. */
    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
        if (!visible) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        float alpha = (color >>> 24) / 255F, red = (color >> 16 & 0xFF) / 255F, green = (color >> 8 & 0xFF) / 255F, blue = (color & 0xFF) / 255F;
        for (Direction side : Direction.values()) {
            BakedQuad face = BakedQuad.boxFace(side, minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16, 0, 1, 0, 1, null);
            consumer.putBulkData(poseStack.last(), face, red, green, blue, alpha, packedLight, packedOverlay);
        }
        poseStack.popPose();
    }
}
