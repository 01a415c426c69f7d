// Stand-in for Minecraft's PlayerModel: the parts of a player's body, in model space (pixels, y pointing down,
// feet at y = 24). Sleeves are the arms' outer layer, a little larger than the arms.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    public final ModelPart head = new ModelPart(-4, -8, -4, 4, 0, 4, 0, 0, 0);
    public final ModelPart body = new ModelPart(-4, 0, -2, 4, 12, 2, 0, 0, 0);
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightSleeve;
    public final ModelPart leftSleeve;
    public final ModelPart rightLeg = new ModelPart(-2, 0, -2, 2, 12, 2, -2, 12, 0);
    public final ModelPart leftLeg = new ModelPart(-2, 0, -2, 2, 12, 2, 2, 12, 0);

    /** slim: arms three pixels wide instead of four. */
    public PlayerModel(boolean slim) {
        float width = slim ? 3 : 4;
        rightArm = new ModelPart(-width + 1, -2, -2, 1, 10, 2, -5, 2, 0);
        leftArm = new ModelPart(-1, -2, -2, width - 1, 10, 2, 5, 2, 0);
        rightSleeve = new ModelPart(-width + 0.75F, -2.25F, -2.25F, 1.25F, 10.25F, 2.25F, -5, 2, 0);
        leftSleeve = new ModelPart(-1.25F, -2.25F, -2.25F, width - 0.75F, 10.25F, 2.25F, 5, 2, 0);
    }

    public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        for (ModelPart part : List.of(head, body, rightArm, leftArm, rightLeg, leftLeg, rightSleeve, leftSleeve)) part.render(poseStack, consumer, packedLight, packedOverlay);
    }
}
