/*
 * Draws a multislot casting mold's contents: a flat fluid surface for each tank that holds fluid,
 * then an item for each slot. A tank and its slot share one index, and the subclass supplies the
 * span along the long axis that is split evenly among the slots. While a slot solidifies, the
 * pending output is drawn instead of the stored stack; its client progress sets the fluid's alpha
 * to 1 - progress and is also passed to the AlphaMultiBufferSource the item is drawn through.
 * Subclasses place each item by facing and slot.
 */
package dev.callara.milf.blocks.clay_molds.medium.mold_base.fired;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.clay_molds.AbstractMultislotCastableMoldBlockEntity;
import dev.callara.milf.client.render_stuff.AlphaMultiBufferSource;
import dev.callara.milf.util.RenderUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.joml.Matrix4f;

public abstract class AbstractMultislotMoldBaseBlockEntityRenderer<T extends AbstractMultislotCastableMoldBlockEntity> implements BlockEntityRenderer<T> {
    protected static final float MIN_X = 0.3125F, MAX_X = 0.6875F, MIN_Z = 0.3125F, MAX_Z = 0.6875F;
    /**
     * MAX_Y, 0.2509375, lies just above 0.25 (four pixels) and is the height at which every fluid
     * surface is drawn.
     */
    protected static final float MIN_Y = 0.0625F, MAX_Y = 0.2509375F;

    private static final ResourceLocation CASTING_TEXTURE = MILostFavor.locate("block/overlay/bronze_casting");

    /**
     * Static, so all renderer instances share the item renderer stored by the most recent
     * constructor call.
     */
    private static ItemRenderer itemRenderer;

    public AbstractMultislotMoldBaseBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        IFluidHandler fluidHandler = blockEntity.getFluidHandler();

        for (int i = 0; i < fluidHandler.getTanks(); i++)
            if (!fluidHandler.getFluidInTank(i).isEmpty())
                renderFluid(poseStack, i, partialTick, blockEntity, bufferSource, packedLight, packedOverlay);

        for (int i = 0; i < blockEntity.getSlots(); i++) {
            // While a slot solidifies, its pending output is shown in place of the stored stack.
            ItemStack stack =
                    blockEntity.isSolidifying(i) ? blockEntity.getCurrentOutput(i) : blockEntity.getItemHandler().getStackInSlot(i);

            if (!stack.isEmpty()) {
                // Stored items use progress 1; solidifying ones use progress interpolated between
                // ticks with partialTick.
                float progress =
                        blockEntity.isSolidifying(i) ? blockEntity.getInterpolatedClientProgress(partialTick, i) : 1;
                AlphaMultiBufferSource wrappedBufferSource = new AlphaMultiBufferSource(bufferSource, progress);

                renderSingleItem(stack, progress, i, poseStack, packedLight, packedOverlay, wrappedBufferSource, blockEntity);
            }
        }
    }

    protected void renderFluid(PoseStack poseStack, int index, float partialTick, T blockEntity, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        poseStack.pushPose();

        FluidTank fluidTank = blockEntity.getFluidTank(index);
        FluidStack fluidStack = fluidTank.getFluid().copy();
        IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluidStack.getFluid());
        TextureAtlasSprite sprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(extensions.getStillTexture());

        Direction direction = blockEntity.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);
        int slots = blockEntity.getSlots();
        // Example: with a fluid span of 0.25 to 0.75 and two slots, slotLength is 0.25.
        float slotLength = (getFluidMaxOffset() - getFluidMinOffset()) / slots;
        float minX, maxX, minZ, maxZ;

        switch (direction) {
            case NORTH -> {
                // NORTH and EAST count slots down from the max offset, SOUTH and WEST up from the
                // min, so slot order mirrors with facing; with the numbers above, a NORTH mold
                // puts slot 0 at x 0.5 to 0.75 and a SOUTH one at 0.25 to 0.5, with the cross axis
                // fixed at 0.25 to 0.75.
                maxX = getFluidMaxOffset() - (slotLength * index);
                minX = maxX - slotLength;
                minZ = 0.25f;
                maxZ = 0.75f;
            }
            case SOUTH -> {
                minX = getFluidMinOffset() + index * slotLength;
                maxX = minX + slotLength;
                minZ = 0.25f;
                maxZ = 0.75f;
            }
            case WEST -> {
                minX = 0.25f;
                maxX = 0.75f;
                minZ = getFluidMinOffset() + index * slotLength;
                maxZ = minZ + slotLength;
            }
            case EAST -> {
                minX = 0.25f;
                maxX = 0.75f;
                maxZ = getFluidMaxOffset() - index * slotLength;
                minZ = maxZ - slotLength;
            }
            // Keeps all four bounds assigned for any other Direction value.
            default -> {
                minX = 0.25f;
                maxX = 0.75f;
                minZ = 0.25f;
                maxZ = 0.75f;
            }
        }

        float progress = blockEntity.isSolidifying(index) ? blockEntity.getInterpolatedClientProgress(partialTick, index) : 1;
        int color = extensions.getTintColor(fluidStack);

        // Fluid fades out while it solidifies into the cast item
        if (blockEntity.isSolidifying(index))
            color = RenderUtil.modifyAlpha(color, 1 - progress);

        // Translucent render type, so the reduced alpha of a solidifying fluid takes effect.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.translucent());
        Matrix4f matrix = poseStack.last().pose();

        RenderUtil.renderUpFaceWithSprite(consumer, matrix, sprite, true, minX, maxX, MAX_Y, minZ, maxZ, packedLight, packedOverlay, color);

        poseStack.popPose();
    }

    protected void renderSingleItem(ItemStack stack, float progress, int slot, PoseStack poseStack, int packedLight, int packedOverlay, MultiBufferSource bufferSource, T blockEntity) {
        poseStack.pushPose();

        int slots = blockEntity.getSlots();
        Direction direction = blockEntity.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);

        // The subclass moves the pose to this slot's position; the surrounding push and pop stop
        // that move from carrying over to the next slot.
        applyItemTransforms(direction, poseStack, slots, slot);

        // Drawn with the ground display transform and seed 0.
        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), 0);

        poseStack.popPose();
    }

    protected abstract float getItemYOffset();

    /**
     * Must move poseStack to slot index out of slots for the given facing; it is called between
     * pushPose and popPose.
     */
    protected abstract void applyItemTransforms(Direction direction, PoseStack poseStack, int slots, int index);

    /**
     * The two fluid offsets bound the long-axis span that renderFluid divides evenly into one
     * strip per slot.
     */
    protected abstract float getFluidMinOffset();

    protected abstract float getFluidMaxOffset();
}
