/*
 * Draws the potsherd entity by rendering the stack from getPickupItemStackOrigin in its ground
 * display form, rotated by the entity's yaw and pitch. Afterwards the base renderer does its own
 * drawing.
 */
package dev.callara.milf.entities.potsherd;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws a flying or landed potsherd as its pickup item, turned to the direction it was thrown in.
 */
public class PotsherdProjectileEntityRenderer extends EntityRenderer<PotsherdProjectileEntity> {
    private final ItemRenderer itemRenderer;

    public PotsherdProjectileEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(PotsherdProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // Yaw is negated to line the model up with the entity's facing. Pitch is then applied
        // around the turned X axis, and swapping the two rotations would tilt the model
        // differently.
        poseStack.mulPose(Axis.YP.rotationDegrees(-entity.getYRot()));
        poseStack.mulPose(Axis.XP.rotationDegrees(entity.getXRot()));
        itemRenderer.renderStatic(entity.getPickupItemStackOrigin(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, entity.level(), 0);
        // Popping before super.render keeps these rotations off whatever the base renderer draws.
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(PotsherdProjectileEntity entity) {
        // Item models draw from the block atlas, and renderStatic picks its textures itself, so
        // this value does not choose how the item looks.
        return InventoryMenu.BLOCK_ATLAS;
    }
}
