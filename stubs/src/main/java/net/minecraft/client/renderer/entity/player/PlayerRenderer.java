// Stand-in for Minecraft's PlayerRenderer: draws a player's model, or one arm for the first-person view.
// Each draw is recorded in `drawn` (which part, for whom, at what pose) and puts the model's boxes into the buffer.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
    public record Drawn(String part, AbstractClientPlayer player, Matrix4f pose) {}

    public static final ResourceLocation DEFAULT_SKIN = ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");
    private final PlayerModel<AbstractClientPlayer> model;
    public final List<Drawn> drawn = new ArrayList<>();

    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context);
        this.model = new PlayerModel<>(slim);
    }

    public PlayerModel<AbstractClientPlayer> getModel() { return model; }

    /**
     * Always the default wide skin, where Minecraft returns the player's own skin texture.
     */
    @Override public ResourceLocation getTextureLocation(AbstractClientPlayer player) { return DEFAULT_SKIN; }

    /** The whole model, turned to the entity's yaw, feet at the pose origin (model space is y-down in pixels, 24 px tall). */
    @Override public void render(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // Turns by the passed yaw, where Minecraft uses the body rotation interpolated with
        // partialTick, which is ignored here; there is also no 0.9375 player scale, animation,
        // layers or name tag.
        poseStack.mulPose(Axis.YP.rotationDegrees(180 - entityYaw));
        poseStack.scale(-1, -1, 1);
        poseStack.translate(0, -1.5F, 0);
        drawn.add(new Drawn("body", player, new Matrix4f(poseStack.last().pose())));
        model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entitySolid(getTextureLocation(player))), packedLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }

    public void renderRightHand(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer player) {
        renderHand("right_hand", poseStack, bufferSource, packedLight, player, model.rightArm, model.rightSleeve);
    }

    public void renderLeftHand(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer player) {
        renderHand("left_hand", poseStack, bufferSource, packedLight, player, model.leftArm, model.leftSleeve);
    }

    private void renderHand(String part, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer player, ModelPart arm, ModelPart sleeve) {
        drawn.add(new Drawn(part, player, new Matrix4f(poseStack.last().pose())));
        ResourceLocation skin = getTextureLocation(player);
        // Unlike Minecraft, no model properties or setupAnim are applied before the arm is zeroed.
        arm.xRot = 0;
        arm.render(poseStack, bufferSource.getBuffer(RenderType.entitySolid(skin)), packedLight, OverlayTexture.NO_OVERLAY);
        sleeve.xRot = 0;
        sleeve.render(poseStack, bufferSource.getBuffer(RenderType.entityTranslucent(skin)), packedLight, OverlayTexture.NO_OVERLAY);
    }
}
