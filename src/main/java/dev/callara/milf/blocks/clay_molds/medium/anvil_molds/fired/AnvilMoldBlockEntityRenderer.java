/*
 * Draws what is inside the anvil mold as flat, upward-facing quads over a 6-by-6 pixel square at
 * the centre of the block. The fluid surface rises with the tank level. While solidifying, the
 * fluid's alpha is scaled by 1 - progress and the casting overlay's alpha by progress, so the two
 * trade places as progress nears 1. One overlay quad is drawn per item in the output stack.
 */
package dev.callara.milf.blocks.clay_molds.medium.anvil_molds.fired;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.util.RenderUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.joml.Matrix4f;

public class AnvilMoldBlockEntityRenderer implements BlockEntityRenderer<AnvilMoldBlockEntity> {
	private final RandomSource randomSource = RandomSource.create();
	private static BlockRenderDispatcher blockRenderDispatcher;

	/**
	 * 0.3125 to 0.6875 is 5/16 to 11/16 of the block. On the y axis, 0.125 to 0.625 is 2/16 to
	 * 10/16.
	 */
	private static final float MIN_X = 0.3125f, MAX_X = 0.6875f;
	private static final float MIN_Z = 0.3125f, MAX_Z = 0.6875f;
	private static final float MIN_Y = 0.125F, MAX_Y = 0.625F;

	private static final ResourceLocation CASTING_TEXTURE = MILostFavor.locate("block/overlay/bronze_casting");

	public AnvilMoldBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
		blockRenderDispatcher = context.getBlockRenderDispatcher();
	}

	@Override
	public void render(AnvilMoldBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		FluidTank fluidTank = blockEntity.getFluidTank();

		// When the mold is not solidifying, progress is 1, so the overlay draws at the alpha given
		// below.
		float progress = blockEntity.isSolidifying() ? blockEntity.getInterpolatedClientProgress(partialTick) : 1f;

		if (!fluidTank.isEmpty()) {
			FluidStack fluidStack = fluidTank.getFluid().copy();
			IClientFluidTypeExtensions clientExtensions = IClientFluidTypeExtensions.of(fluidStack.getFluid());

			TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(clientExtensions.getStillTexture());

			// 4000 is the tank capacity, so 2000 mB gives 0.5.
			float fillPercent = fluidStack.getAmount() / 4000f;

			// The surface rises 0.5 of a block from MIN_Y at full fill, minus 0.01. For example,
			// 4000 mB gives 0.615 and 2000 mB gives 0.365.
			float y = MIN_Y + (0.5F * fillPercent) - 0.01f;

			int color = clientExtensions.getTintColor(fluidStack);
			// The alpha factor is 1 - progress, the complement of the overlay's factor, so halfway
			// through (0.5) both draw at the same weight.
			if (blockEntity.isSolidifying())
				color = RenderUtil.modifyAlpha(color, 1 - progress);

			VertexConsumer vertexBuffer = bufferSource.getBuffer(RenderType.translucent());
			Matrix4f matrix = poseStack.last().pose();
			RenderUtil.renderUpFaceWithSprite(vertexBuffer, matrix, sprite, true, MIN_X, MAX_X, y, MIN_Z, MAX_Z, packedLight, packedOverlay, color);
		}

		// During solidification the shown item is the pending output. Otherwise it is whatever
		// sits in slot 0.
		ItemStack outputStack = blockEntity.isSolidifying() ? blockEntity.getCurrentOutput() : blockEntity.getItemHandler().getStackInSlot(0);

		if (!outputStack.isEmpty()) {
			// Every call draws the same quad at the same spot, so a count of 3 layers three
			// identical quads.
			for (int i = 0; i < outputStack.getCount(); i++)
				renderAnvil(progress, blockEntity, poseStack, packedLight, packedOverlay, bufferSource, fluidTank);
		}
	}

	private void renderAnvil(float progress, AnvilMoldBlockEntity blockEntity, PoseStack poseStack, int packedLight, int packedOverlay, MultiBufferSource bufferSource, FluidTank fluidTank) {
		TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(CASTING_TEXTURE);

		// Fixed at 0.615, the same height as a completely full fluid surface.
		float y = MAX_Y - 0.01f;
		// Opaque white leaves the sprite's own colours unchanged. Only the alpha is scaled by
		// progress while solidifying.
		int color = 0xFFFFFFFF;
		if (blockEntity.isSolidifying())
			color = RenderUtil.modifyAlpha(color, progress);

		VertexConsumer vertexBuffer = bufferSource.getBuffer(RenderType.translucent());
		Matrix4f matrix = poseStack.last().pose();
		RenderUtil.renderUpFaceWithSprite(vertexBuffer, matrix, sprite, true, MIN_X, MAX_X, y, MIN_Z, MAX_Z, packedLight, packedOverlay, color);
	}
}
