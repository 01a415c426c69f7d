/*
 * Draws a client-side overlay card while the player holds the MI_UPGRADER item in the main hand
 * and aims at a block that some MI_UPGRADER recipe accepts as input. onRecipesUpdated rebuilds the
 * set of eligible blocks whenever recipes sync. Each call to render checks the crosshair target
 * against that set through getUpgradablePos, then sets or clears the highlight. It looks up a
 * recipe only when the targeted block type changes or recipes sync. renderOutput places the card
 * beside the block's projected screen bounds, showing the input, the materials and the output,
 * with an arrow turned toward the block.
 */
package dev.callara.milf.client.items.mi_upgrader;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.highlight.HighlightRenderer;
import dev.callara.milf.recipes.mi_upgrader.MIUpgraderRecipe;
import dev.callara.milf.recipes.mi_upgrader.MIUpgraderRecipeInput;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RenderUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RecipesUpdatedEvent;
import net.neoforged.neoforge.common.crafting.SizedIngredient;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class MIUpgrader {
    public static final ResourceLocation ID = MILostFavor.locate("mi_upgrader_overlay");
    private static final ResourceLocation GUI_TEXTURE = MILostFavor.locate("textures/gui/mi_upgrader_gui.png");
    private static final ResourceLocation GUI_F_TEXTURE = MILostFavor.locate("textures/gui/mi_upgrader_gui_f.png");
    /**
     * Filled only by onRecipesUpdated, so it stays empty and no block qualifies until the first
     * recipe sync arrives.
     */
    private static final HashSet<Block> upgradableBlocks = new HashSet<>();
    private static final float UPGRADABLE_SCALE = 2.5f;
    private static final int TOOLTIP_HEIGHT = 52;
    /**
     * Acts as a cache key: the recipe lookup runs only when the block under the crosshair differs
     * from this one, not on every frame.
     */
    private static Block lastTargetedBlock = null;
    private static MIUpgraderRecipe currentRecipe = null;

    /**
     * The highlight is cleared on every early exit, so the outline does not linger after the
     * player switches items.
     */
    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        if (Minecraft.getInstance().player == null || !Minecraft.getInstance().player.getMainHandItem().is(MILFItems.MI_UPGRADER)) {
            HighlightRenderer.clearTargetBlock(HighlightRenderer.Sources.MI_UPGRADER.id);
            return;
        }

        BlockPos pos = getUpgradablePos();
        if (pos != null) {
            Vec3 screenPos = RenderUtil.projectPosToScreen(Vec3.atCenterOf(pos));

            // A null projection skips drawing for this frame and leaves the highlight as it was.
            if (screenPos == null) return;

            HighlightRenderer.setTargetBlock(pos, 0xF8E0BB, HighlightRenderer.Sources.MI_UPGRADER.id);

            BlockState blockState = Minecraft.getInstance().level.getBlockState(pos);

            if (blockState.getBlock() != lastTargetedBlock) {
                lastTargetedBlock = blockState.getBlock();
                Level level = Minecraft.getInstance().level;
                Optional<RecipeHolder<MIUpgraderRecipe>> holder = level.getRecipeManager().getRecipeFor(
                        MILFRecipeTypes.MI_UPGRADER,
                        new MIUpgraderRecipeInput(new ItemStack(lastTargetedBlock.asItem())),
                        level
                );
                // currentRecipe is assigned only when a recipe matches; otherwise it keeps
                // whatever it held before.
                holder.ifPresent(miUpgraderRecipeRecipeHolder -> currentRecipe = miUpgraderRecipeRecipeHolder.value());
            }

            renderOutput(guiGraphics, deltaTracker, screenPos, blockState, pos);
        } else {
            HighlightRenderer.clearTargetBlock(HighlightRenderer.Sources.MI_UPGRADER.id);
        }
    }

    /**
     * Positions the card from the projected corners of the block's shape bounds rather than its
     * center, so the card clears the block's visible right and top edges.
     */
    private static void renderOutput(GuiGraphics guiGraphics, DeltaTracker deltaTracker, Vec3 screenPos, BlockState blockState, BlockPos blockPos) {
        // Compose the Bounding Box of the Block Shape
        ClientLevel clientLevel = Minecraft.getInstance().level;
        VoxelShape shape = blockState.getShape(clientLevel, blockPos);
        AABB aabb = shape.bounds().move(blockPos);
        double[][] corners = {
                {aabb.minX, aabb.minY, aabb.minZ},
                {aabb.maxX, aabb.minY, aabb.minZ},
                {aabb.maxX, aabb.minY, aabb.maxZ},
                {aabb.minX, aabb.minY, aabb.maxZ},
                {aabb.minX, aabb.maxY, aabb.minZ},
                {aabb.maxX, aabb.maxY, aabb.minZ},
                {aabb.maxX, aabb.maxY, aabb.maxZ},
                {aabb.minX, aabb.maxY, aabb.maxZ}
        };
        Vec3 blockCenter = new Vec3((aabb.minX + aabb.maxX) / 2, (aabb.minY + aabb.maxY) / 2, (aabb.minZ + aabb.maxZ) / 2);
        // maxX starts as low as possible and minY as high as possible, so the first projected
        // corner replaces both. The smallest screen y is the topmost point.
        double maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE;
        boolean anyValid = false;
        // Find the rightmost and topmost screen positions of the block's corners.
        for (double[] corner : corners) {
            Vec3 pos = new Vec3(corner[0], corner[1], corner[2]);
            Vec3 screenCoordinates = RenderUtil.projectPosToScreen(pos);
            if (screenCoordinates != null) {
                anyValid = true;
                if (screenCoordinates.x > maxX) maxX = screenCoordinates.x;
                if (screenCoordinates.y < minY) minY = screenCoordinates.y;
            }
        }
        if (!anyValid) return;
        Vec3 screenBlockCenter = RenderUtil.projectPosToScreen(blockCenter);
        if (screenBlockCenter == null) return;
        // Example with a scaled window of 480 by 270: offsetX = 480/65 ≈ 7.4 and offsetY = -52 -
        // 270/12 = -74.5. The card's left edge sits about 7 px right of the rightmost corner, and
        // its bottom edge sits 22.5 px above the topmost corner.
        double offsetX = Minecraft.getInstance().getWindow().getGuiScaledWidth() / 65f,
               offsetY = -TOOLTIP_HEIGHT - Minecraft.getInstance().getWindow().getGuiScaledHeight() / 12f,
               pointerOffset = 5f;
        double baseX = maxX + offsetX;
        double baseY = minY + offsetY;
        // -------- Do Arrow pointing towards the block --------
        PoseStack pose = guiGraphics.pose();
        pose.pushPose();
        pose.translate(baseX, baseY, 0);
        pose.pushPose();
        // The arrow pivots at the card's bottom-left corner, the same point passed to toPolar
        // below.
        pose.translate(0, TOOLTIP_HEIGHT, 0);
        double angle = RenderUtil.toPolar(screenBlockCenter, new Vec3(baseX, baseY + TOOLTIP_HEIGHT, 0));
        // Three quarters of a turn are added to the angle from RenderUtil.toPolar before rotating
        // about that pivot.
        pose.mulPose(Axis.ZP.rotation((float) (angle + Math.PI * 1.5)));
        // Shifting by -9 centres the 18-wide arrow on the pivot. pointerOffset then pushes it 5
        // units along the rotated axis.
        pose.translate(-9,pointerOffset,0);
        guiGraphics.blit(GUI_F_TEXTURE, 0, 0, 18, 18, 0, 0, 18,18, 18,18);
        pose.popPose();
        // -------- Do Background --------
        guiGraphics.blit(GUI_TEXTURE, 0, 0, 148,TOOLTIP_HEIGHT, 0,0,148, TOOLTIP_HEIGHT, 148,TOOLTIP_HEIGHT);
        pose.pushPose();
        pose.translate(6,6f,0);
        // At a scale of 2.5, the 16-pixel item drawing fills 40 pixels of the card.
        pose.scale(UPGRADABLE_SCALE, UPGRADABLE_SCALE, 1.0f);
        ItemStack blockToUpgrade = new ItemStack(blockState.getBlock().asItem());
        guiGraphics.renderFakeItem(blockToUpgrade, 0,0);
        pose.popPose();
        // -------- Do Upgrade Materials --------
        pose.pushPose();
        pose.translate(67, 18,0);
        List<SizedIngredient> upgradeMaterials = currentRecipe.upgradeMaterials();
        // Materials fill two columns 20 px apart, and yOffset and xOffset centre the grid. With 1
        // material it sits at (0,0). With 2 they sit at (-11,0) and (9,0). With 3 they sit at
        // (0,-10), (20,-10) and (-11,10). With 4 they sit at (-11,-10), (9,-10), (-11,10) and
        // (9,10).
        double yOffset = upgradeMaterials.size() > 2 ? -10.0 : 0.0;
        double xOffset = upgradeMaterials.size() % 2 == 0 ? -11.0 : 0.0;
        for (int i = 0; i < upgradeMaterials.size(); i++) {
            SizedIngredient ingredient = upgradeMaterials.get(i);
            // Every even index after the first starts a new row 20 px lower, back at the left
            // column.
            if (i % 2 == 0 && i != 0) {
                yOffset += 20;
                xOffset = -11.0;
            }
            pose.pushPose();
            pose.translate(xOffset, yOffset, 0.0);
            // Only the first stack the ingredient matches is shown. The count label comes from the
            // SizedIngredient, not from the stack.
            ItemStack upgradeMaterial = ingredient.getItems()[0];
            guiGraphics.renderFakeItem(upgradeMaterial, 0,0);
            guiGraphics.renderItemDecorations(Minecraft.getInstance().font, upgradeMaterial, 0, 0, String.valueOf(ingredient.count()));
            xOffset += 20;
            pose.popPose();
        }
        pose.popPose();
        // -------- Do Output Block ---------
        pose.pushPose();
        // The output is drawn at the same scale as the input block, at the card's right side.
        pose.translate(102,6,0);
        pose.scale(UPGRADABLE_SCALE, UPGRADABLE_SCALE, 1.0f);
        ItemStack upgradesTo = currentRecipe.outputBlock();
        guiGraphics.renderFakeItem(upgradesTo, 0, 0);
        pose.popPose();
        // End
        pose.popPose();
    }

    private static BlockPos getUpgradablePos() {
        Minecraft minecraft = Minecraft.getInstance();
        // Returns null while any screen is open, so the overlay and highlight disappear behind
        // menus.
        if (minecraft.level == null || minecraft.player == null || minecraft.screen != null) return null;

        HitResult hit = minecraft.hitResult;
        // A BlockHitResult of type MISS still carries a position, so the type check keeps that
        // position from being used.
        if (hit instanceof BlockHitResult blockHitResult && blockHitResult.getType() != HitResult.Type.MISS) {
            Level level = minecraft.level;
            BlockPos pos = blockHitResult.getBlockPos();
            Block block = level.getBlockState(pos).getBlock();
            if (upgradableBlocks.contains(block)) return pos;
        }

        return null;
    }

    @SubscribeEvent
    public static void onRecipesUpdated(RecipesUpdatedEvent event) {
        // Clearing first ensures blocks from recipes that no longer exist do not stay upgradable,
        // and the recipe of the targeted block is looked up again.
        upgradableBlocks.clear();
        lastTargetedBlock = null;
        RecipeManager recipeManager = event.getRecipeManager();
        for (RecipeHolder<MIUpgraderRecipe> holder : recipeManager.getAllRecipesFor(MILFRecipeTypes.MI_UPGRADER)) {
            MIUpgraderRecipe recipe = holder.value();
            // Only BlockItem stacks add entries; any other input item is skipped, because the
            // crosshair can only target blocks.
            for (ItemStack itemStack : recipe.inputBlock().getItems())
                if (itemStack.getItem() instanceof BlockItem blockItem) upgradableBlocks.add(blockItem.getBlock());
        }
    }
}
