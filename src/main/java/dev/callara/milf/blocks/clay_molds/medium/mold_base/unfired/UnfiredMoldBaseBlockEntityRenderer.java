/*
 * Draws the contents of an unfired mold base's first inventory slot on top of the block each
 * frame, turned to match the block's horizontal facing. A block item in that slot is drawn once as
 * a tilted, slightly shrunk block model. Any other item is drawn once per unit in the stack, and
 * each copy is spaced along a line. Stone rods get a four-position layout and all other items a
 * three-position one. Every draw is wrapped in its own push and pop so its transforms never leak
 * into the next copy or into other renderers.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.registries.MILFItems;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.items.ItemStackHandler;

public class UnfiredMoldBaseBlockEntityRenderer implements BlockEntityRenderer<UnfiredMoldBaseBlockEntity> {

    /**
     * Static and reassigned by every constructor call, so all instances share the renderers from
     * the most recent context; render depends on a constructor having run first.
     */
    private static ItemRenderer itemRenderer;
    private static BlockRenderDispatcher blockRenderDispatcher;

    private final RandomSource randomSource = RandomSource.create();


    /* Standard item sizing */
    protected static final float MIN_X = 5f/16f;
    protected static final float MAX_X = 11f/16f;

    protected static final float MIN_Z = 5f/16f;
    protected static final float MAX_Z = 11f/16f;

    protected static final float MIN_Y = 1f/16f;
    protected static final float MAX_Y = 4.0150f/16f;

    public UnfiredMoldBaseBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        blockRenderDispatcher = context.getBlockRenderDispatcher();
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(UnfiredMoldBaseBlockEntity unfiredMoldBaseBlockEntity, float pPartialTick, PoseStack poseStack, MultiBufferSource pBufferSource, int packedLight, int packedOverlay) {

        // Only slot 0 is read, so items in any other slot are never drawn.
        ItemStackHandler itemHandler = unfiredMoldBaseBlockEntity.getItemHandler();
        ItemStack stack = itemHandler.getStackInSlot(0);

        if (!stack.isEmpty()) {
            // A block item always takes the single-model path, whatever its count.
            if (stack.getItem() instanceof BlockItem blockItem) {
                renderAnvil(unfiredMoldBaseBlockEntity, poseStack, pBufferSource, packedOverlay, blockItem);
            } else
                for(int i = 0; i < stack.getCount(); i++){
                    renderSingleItem(stack, i, poseStack, packedLight, packedOverlay, pBufferSource, unfiredMoldBaseBlockEntity);
                }
        }

    }

    /**
     * The 4/16 drop, the 90 degree tilt about the block centre, the 0.9 scale and the 3/16 lift
     * are applied in that order, so the lift moves along the tilted axes.
     */
    private void renderAnvil(UnfiredMoldBaseBlockEntity unfiredMoldBaseBlockEntity, PoseStack poseStack, MultiBufferSource pBufferSource, int packedOverlay, BlockItem blockItem) {
        poseStack.pushPose();
        poseStack.translate(0, -(4f/16f), 0);

        Direction direction = unfiredMoldBaseBlockEntity.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);

        // setValue requires the held block's default state to have HORIZONTAL_FACING, and it
        // throws otherwise; the model faces one quarter turn counter-clockwise from the mold.
        BlockState blockToRender = blockItem.getBlock().defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, direction.getCounterClockWise());

        // Moving to the centre before rotating and scaling, then moving back, makes both pivot on
        // the block centre and not on its corner.
        poseStack.translate(0.5, 0.5, 0.5);
        switch (direction) {
            case NORTH -> poseStack.mulPose(Axis.XP.rotationDegrees(90));
            case SOUTH -> poseStack.mulPose(Axis.XN.rotationDegrees(90));
            case EAST -> poseStack.mulPose(Axis.ZP.rotationDegrees(90));
            case WEST -> poseStack.mulPose(Axis.ZN.rotationDegrees(90));
        }
        poseStack.scale(0.9f, 0.9f, 0.9f);
        poseStack.translate(-0.5, -0.5, -0.5);

        poseStack.translate(0, 3f/16f, 0);

        Level level = unfiredMoldBaseBlockEntity.getLevel();
        // The position above the mold is handed to tesselateBlock, so lighting for the drawn model
        // comes from there.
        BlockPos pos = unfiredMoldBaseBlockEntity.getBlockPos().above();

        // With no level there is nothing for tesselateBlock to sample, so the block model is
        // skipped.
        if (level != null) {
            // checkSides is false so every face is drawn regardless of neighbours. The fixed seed
            // gives the model the same random choice on every frame.
            blockRenderDispatcher.getModelRenderer().tesselateBlock(
                    level,
                    blockRenderDispatcher.getBlockModel(blockToRender),
                    blockToRender, pos, poseStack,
                    pBufferSource.getBuffer(RenderType.solid()),
                    false, randomSource,
                    109109L, packedOverlay,
                    ModelData.EMPTY, RenderType.solid()
            );
        }

        poseStack.popPose();
    }


    protected void renderSingleItem(ItemStack itemStack, int index, PoseStack poseStack, int packedLight, int packedOverlay, MultiBufferSource bufferSource, UnfiredMoldBaseBlockEntity unfiredMoldBaseBlockEntity) {
        poseStack.pushPose();

        Direction direction = unfiredMoldBaseBlockEntity.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);

        // Rods spread over four positions and everything else over three; the count passed here is
        // what the index is divided against.
        if (itemStack.is(MILFItems.STONE_ROD)) {
            applyRodTransforms(direction, poseStack, 4, index);
        } else {
            applyBrickTransforms(direction, poseStack, 3, index);
        }

        // The GROUND display context with seed 0 gives each copy the same dropped-item look.
        itemRenderer.renderStatic(itemStack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, unfiredMoldBaseBlockEntity.getLevel(), 0);

        poseStack.popPose();

    }

    private void applyRodTransforms(Direction direction, PoseStack poseStack, int slots, int index) {
        float yOffset = 0.2568125f;

        float minX = (11f/16f);
        float maxX = (5f/16f);

        // Math.max keeps the divisor at least 1 when slots is 1. With 4 slots and index 2 the
        // multiplier is 2/3, and an index past slots minus 1 gives a value above 1.
        float slotMultiplier = (float) index / Math.max(1, slots - 1);
        // The value runs from 11/16 down toward 5/16 plus a small constant. At index 2 it is
        // 0.6875 - 0.375*(2/3) + 0.013625 = 0.451125.
        float xOffset = minX - (minX - maxX) * slotMultiplier + (0.0545f / 4f);

        float minZ = (5.5f/16f);
        float maxZ = (7.75f/16f);

        // At index 2 this is 0.34375 + 0.140625*(2/3) = 0.4375.
        float zOffset = minZ + (maxZ - minZ) * slotMultiplier;

        switch (direction) {
            case NORTH -> {
                poseStack.translate(0.5, 0.5, 0.5);
                // In every case the Y turn sets the facing, the negative X quarter turn lays the
                // rod flat and the 22.5 degree Z turn tilts it. The offsets come after these
                // turns, so they move along the rotated axes.
                poseStack.mulPose(Axis.XN.rotationDegrees(90));

                poseStack.mulPose(Axis.ZP.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                poseStack.translate(xOffset, zOffset, yOffset);
                // Scaling after the translate shrinks the rod about its placed point, so its
                // spacing is kept.
                poseStack.scale(0.75f,0.75f,0.75f);
            }
            case SOUTH -> {
                poseStack.translate(0.5, 0.5, 0.5);
                poseStack.mulPose(Axis.YP.rotationDegrees(180));
                poseStack.mulPose(Axis.XN.rotationDegrees(90));

                poseStack.mulPose(Axis.ZP.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                poseStack.translate(xOffset, zOffset, yOffset);
                poseStack.scale(0.75f,0.75f,0.75f);
            }
            case EAST -> {
                poseStack.translate(0.5, 0.5, 0.5);
                poseStack.mulPose(Axis.YN.rotationDegrees(90));
                poseStack.mulPose(Axis.XN.rotationDegrees(90));

                poseStack.mulPose(Axis.ZP.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                poseStack.translate(xOffset, zOffset, yOffset);
                poseStack.scale(0.75f,0.75f,0.75f);
            }
            case WEST -> {
                poseStack.translate(0.5, 0.5, 0.5);
                poseStack.mulPose(Axis.YP.rotationDegrees(90));
                poseStack.mulPose(Axis.XN.rotationDegrees(90));

                poseStack.mulPose(Axis.ZP.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                poseStack.translate(xOffset, zOffset, yOffset);
                poseStack.scale(0.75f,0.75f,0.75f);
            }
        }
    }

    private void applyBrickTransforms(Direction direction, PoseStack poseStack, int slots, int index) {
        float yOffset = 0.0693125f;
        float minZ = (5f/16f);
        float maxZ = (11f/16f);
        switch (direction) {
            case NORTH -> {
                poseStack.translate(0.5, 0.5, 0.5);
                poseStack.mulPose(Axis.YN.rotationDegrees(90));

                poseStack.mulPose(Axis.ZN.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                // Depth runs from 5/16 to 11/16 over three slots, so indices 0, 1 and 2 land at
                // 0.3125, 0.5 and 0.6875.
                poseStack.translate(10.5f/16f, yOffset, minZ + (maxZ - minZ) * ((float) index / Math.max(1, slots - 1)));
                // Stretches the item threefold along its local Z axis only.
                poseStack.scale(1,1,3f);
            }
            case SOUTH -> {
                poseStack.translate(0.5, 0.5, 0.5);
                poseStack.mulPose(Axis.YP.rotationDegrees(90));

                poseStack.mulPose(Axis.ZN.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                poseStack.translate(10.5f/16f, yOffset, minZ + (maxZ - minZ) * ((float) index / Math.max(1, slots - 1)));
                poseStack.scale(1,1,3f);
            }
            case EAST -> {
                poseStack.translate(0.5, 0.5, 0.5);
                poseStack.mulPose(Axis.YP.rotationDegrees(180));

                poseStack.mulPose(Axis.ZN.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                poseStack.translate(10.5f/16f, yOffset, minZ + (maxZ - minZ) * ((float) index / Math.max(1, slots - 1)));
                poseStack.scale(1,1,3f);
            }
            // West uses no Y turn, so the other three cases are quarter and half turns measured
            // from this orientation.
            case WEST -> {
                poseStack.translate(0.5, 0.5, 0.5);

                poseStack.mulPose(Axis.ZN.rotationDegrees(22.5f));
                poseStack.translate(-0.5, -0.5, -0.5);
                poseStack.translate(10.5f/16f, yOffset, minZ + (maxZ - minZ) * ((float) index / Math.max(1, slots - 1)));
                poseStack.scale(1,1,3f);
            }
        }
    }

}
