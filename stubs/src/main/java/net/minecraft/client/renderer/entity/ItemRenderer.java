// Stand-in for Minecraft's ItemRenderer: draws item stacks. Each draw is recorded in `rendered` (stack, display
// context, pose) and puts the item model's quads, centred on the pose origin, into the buffer it was given.
// Block items use their block's model; other items a flat sprite <namespace>:item/<item path> from the block atlas.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.model.data.ModelData;
import org.joml.Matrix4f;

public class ItemRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, boolean leftHand, Matrix4f pose, int packedLight, int packedOverlay) {}

    private final ModelManager modelManager;
    private final Map<Item, BakedModel> itemModels = new HashMap<>();
    public final List<Rendered> rendered = new ArrayList<>();

    public ItemRenderer(ModelManager modelManager) { this.modelManager = modelManager; }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay, PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
        renderStatic(null, stack, context, false, poseStack, bufferSource, level, packedLight, packedOverlay, seed);
    }

    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource bufferSource, Level level, int packedLight, int packedOverlay, int seed) {
        if (stack.isEmpty()) return;
        BakedModel model = getModel(stack, level, entity, seed);
        rendered.add(new Rendered(stack.copy(), context, leftHand, new Matrix4f(poseStack.last().pose()), packedLight, packedOverlay));
        // Unlike Minecraft, the display context and leftHand only go into the record: no model
        // display transform or left-hand mirroring is applied before centring.
        poseStack.pushPose();
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        RandomSource random = RandomSource.create(seed);
        for (RenderType renderType : model.getRenderTypes(null, random, ModelData.EMPTY)) {
            VertexConsumer consumer = bufferSource.getBuffer(renderType);
            List<BakedQuad> quads = new ArrayList<>(model.getQuads(null, null, random, ModelData.EMPTY, renderType));
            for (Direction side : Direction.values()) quads.addAll(model.getQuads(null, side, random, ModelData.EMPTY, renderType));
            // Quads go out untinted and without glint, where Minecraft applies item colour tints
            // and foil.
            for (BakedQuad quad : quads) consumer.putBulkData(poseStack.last(), quad, 1, 1, 1, 1, packedLight, packedOverlay);
        }
        poseStack.popPose();
    }

    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Level, entity and seed are ignored here, and no model overrides are resolved as
        // Minecraft does.
        if (stack.getItem() instanceof BlockItem blockItem) return modelManager.getBlockModelShaper().getBlockModel(blockItem.getBlock().defaultBlockState());
        return itemModels.computeIfAbsent(stack.getItem(), item -> SimpleBakedModel.flat(
                modelManager.getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(BuiltInRegistries.ITEM.getKey(item).withPrefix("item/")), RenderType.cutout()));
    }
}
