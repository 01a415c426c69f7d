/*
 * Client renderer for an open crucible. It draws each non-empty slot as a small flat item near the
 * bottom, then draws the held fluid as a single up-facing quad whose height grows with the amount.
 * Everything is shifted down 0.25 when the crucible sits on a kiln or fire pit, matching the
 * block's shape. Sealed crucibles draw nothing here.
 */
package dev.callara.milf.blocks.clay_crucible;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.util.RenderUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Draws the crucible's items inside it and, over them, the molten fluid's surface rising with the
 * amount held. A sealed crucible shows only its lid, which its model draws.
 */
public class ClayCrucibleBlockEntityRenderer implements BlockEntityRenderer<ClayCrucibleBlockEntity> {
    /**
     * MIN and MAX bound the fluid quad horizontally, from 0.25 to 0.75 on both x and z.
     */
    private static final float MIN = 0.25f;
    private static final float MAX = 0.75f;
    /**
     * BOTTOM and TOP are the fluid heights for an empty tank and a full one.
     */
    private static final float BOTTOM = 0.0625f;
    private static final float TOP = 0.5625f;
    private final ItemRenderer itemRenderer;

    public ClayCrucibleBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(ClayCrucibleBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Returning before pushPose keeps the pose stack balanced.
        if (blockEntity.getBlockState().getValue(ClayCrucibleBlock.SEALED)) return;
        poseStack.pushPose();
        if (blockEntity.getBlockState().getValue(ClayCrucibleBlock.KILN_PART) || blockEntity.getBlockState().getValue(ClayCrucibleBlock.DIRT)) {
            poseStack.translate(0, -0.25, 0);
        }
        for (int slot = 0; slot < blockEntity.getItemHandler().getSlots(); slot++) {
            ItemStack stack = blockEntity.getItemHandler().getStackInSlot(slot);
            if (stack.isEmpty()) continue;
            poseStack.pushPose();
            // Slot 0 sits at height 0.1125 and slot 1 at 0.1725, so the items are stacked rather
            // than placed side by side.
            poseStack.translate(0.5, BOTTOM + 0.05 + slot * 0.06, 0.5);
            poseStack.mulPose(Axis.XP.rotationDegrees(90));
            poseStack.scale(0.35f, 0.35f, 0.35f);
            itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), slot);
            poseStack.popPose();
        }
        FluidStack fluid = blockEntity.getFluidTank().getFluid();
        if (!fluid.isEmpty()) {
            IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluid.getFluid());
            var sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(extensions.getStillTexture());
            // The height scales linearly with the amount. 250 of 500 gives 0.0625 + 0.5 × 0.5 =
            // 0.3125, and a full tank gives 0.5625. Because the float factor is multiplied first,
            // the amount is never divided as an integer.
            float y = BOTTOM + (TOP - BOTTOM) * fluid.getAmount() / ClayCrucibleBlockEntity.CAPACITY;
            // The quad is drawn translucent, using the fluid's still texture from the block atlas
            // and its tint colour.
            RenderUtil.renderUpFaceWithSprite(bufferSource.getBuffer(RenderType.translucent()), poseStack.last().pose(), sprite, true, MIN, MAX, y, MIN, MAX, packedLight, packedOverlay, extensions.getTintColor(fluid));
        }
        // Pops the outer push, which undoes the heat-source shift.
        poseStack.popPose();
    }
}
