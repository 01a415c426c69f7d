/*
 * Client overlay for the MI_REPLACER item, shown when the player looks at a block in
 * MI_REPLACER_BLOCKS while holding a tagged block item in the off hand. render checks the held
 * items and the target and caches the connected-block array per targeted position and tick. It
 * passes that array to HighlightRenderer and then calls renderOutput. renderOutput places a panel
 * beside the block's projected bounds, showing the current block, the group size and the off-hand
 * replacement. The highlight is cleared when the item is not in the main hand, no tagged block
 * is targeted or the off hand holds no tagged block.
 */
package dev.callara.milf.client.items.mi_replacer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.highlight.HighlightRenderer;
import dev.callara.milf.client.render_stuff.GenericNumberTextWidget;
import dev.callara.milf.registries.MILFBlockTags;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.util.CommonUtil;
import dev.callara.milf.util.RenderUtil;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MIReplacer {

    public static final ResourceLocation ID =
            MILostFavor.locate("mi_replacer_overlay");

    private static final ResourceLocation GUI_TEXTURE =
            MILostFavor.locate("textures/gui/mi_replacer_gui.png");
    private static final ResourceLocation GUI_F_TEXTURE =
            MILostFavor.locate("textures/gui/mi_replacer_gui_f.png");

    /**
     * Scales the 16-pixel item icons to 40 pixels inside the panel.
     */
    private static final float UPGRADABLE_SCALE = 2.5f;

    /**
     * Panel height; the pointer's pivot also sits this far below the panel's top-left.
     */
    private static final int TOOLTIP_HEIGHT = 52;

    /**
     * Cache key for currentlyConnectedBlocks, with the game time, so the array is searched again
     * each tick the blocks may have changed in.
     */
    private static BlockPos lastTargetedBlockPos = null;
    private static long lastGameTime = -1;
    /**
     * Result of the last getConnectedBlocks call; its length is the number shown in the panel.
     */
    private static BlockPos[] currentlyConnectedBlocks;

    private static final GenericNumberTextWidget blocksCountWidget = new GenericNumberTextWidget(0xFFBEADDF).centered().stripDecimalPart();

    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        if (Minecraft.getInstance().player == null ||
                !Minecraft.getInstance().player.getMainHandItem().is(MILFItems.MI_REPLACER)) {
            // Clears the highlight registered under this overlay's source id.
            HighlightRenderer.clearTargetBlock(HighlightRenderer.Sources.MI_REPLACER.id);
            return;
        }

        BlockPos pos = getUpgradablePos();

        if (pos != null) {
            Vec3 screenPos = RenderUtil.projectPosToScreen(Vec3.atCenterOf(pos));

            if (screenPos == null) {
                return;
            }

            // The off-hand stack is the replacement and must be a block item whose default state
            // is also in MI_REPLACER_BLOCKS; otherwise this frame draws nothing and the highlight
            // is cleared.
            ItemStack upgradesTo = Minecraft.getInstance().player.getOffhandItem();
            if (upgradesTo.isEmpty() || !(upgradesTo.getItem() instanceof BlockItem blockItem)) {
                HighlightRenderer.clearTargetBlock(HighlightRenderer.Sources.MI_REPLACER.id);
                return;
            }

            if (!blockItem.getBlock().defaultBlockState().is(MILFBlockTags.MI_REPLACER_BLOCKS)) {
                HighlightRenderer.clearTargetBlock(HighlightRenderer.Sources.MI_REPLACER.id);
                return;
            }

            BlockState blockState = Minecraft.getInstance().level.getBlockState(pos);
            // The connected-block search runs only when the targeted position or the tick
            // changes, not every frame; 545 is passed through as is.
            if (!pos.equals(lastTargetedBlockPos) || Minecraft.getInstance().level.getGameTime() != lastGameTime) {
                lastTargetedBlockPos = pos;
                lastGameTime = Minecraft.getInstance().level.getGameTime();

                currentlyConnectedBlocks = CommonUtil.getConnectedBlocks(Minecraft.getInstance().level, pos, 545);
            }

            //draw highlight
            HighlightRenderer.setTargetBlocks(currentlyConnectedBlocks,
                    0xBEADDF,
                    HighlightRenderer.Sources.MI_REPLACER.id);

            renderOutput(guiGraphics, deltaTracker, screenPos, blockState, pos);
        }
        else {
            HighlightRenderer.clearTargetBlock(HighlightRenderer.Sources.MI_REPLACER.id);
        }
    }

    private static void renderOutput(GuiGraphics guiGraphics,
                                     DeltaTracker deltaTracker,
                                     Vec3 screenPos,
                                     BlockState blockState,
                                     BlockPos blockPos) {
        ClientLevel clientLevel = Minecraft.getInstance().level;
        // Uses the block's actual shape bounds, moved to world coordinates, so partial blocks such
        // as slabs get a tight box.
        VoxelShape shape = blockState.getShape(clientLevel, blockPos);
        AABB aabb = shape.bounds().move(blockPos);
        ItemStack upgradesTo = Minecraft.getInstance().player.getOffhandItem();

        double[][] corners = new double[][]{
                {aabb.minX, aabb.minY, aabb.minZ},
                {aabb.maxX, aabb.minY, aabb.minZ},
                {aabb.maxX, aabb.minY, aabb.maxZ},
                {aabb.minX, aabb.minY, aabb.maxZ},
                {aabb.minX, aabb.maxY, aabb.minZ},
                {aabb.maxX, aabb.maxY, aabb.minZ},
                {aabb.maxX, aabb.maxY, aabb.maxZ},
                {aabb.minX, aabb.maxY, aabb.maxZ}
        };
        Vec3 blockCenter = new Vec3(
                (aabb.minX + aabb.maxX) / 2,
                (aabb.minY + aabb.maxY) / 2,
                (aabb.minZ + aabb.maxZ) / 2
        );

        // Tracks the rightmost and topmost projected corners; screen y grows downward, so the
        // smallest y is the top.
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;

        // Corners that fail to project are ignored; if every corner fails, there is nothing to
        // anchor the panel to.
        boolean anyValid = false;
        for (double[] corner : corners) {
            Vec3 pos = new Vec3(corner[0], corner[1], corner[2]);
            Vec3 screenCoordinates = RenderUtil.projectPosToScreen(pos);
            if (screenCoordinates != null) {
                anyValid = true;
                if (screenCoordinates.x > maxX) {
                    maxX = screenCoordinates.x;
                }
                if (screenCoordinates.y < minY) {
                    minY = screenCoordinates.y;
                }
            }
        }

        if (!anyValid) {
            return;
        }

        // The centre must project too, because the pointer aims at it.
        Vec3 screenBlockCenter = RenderUtil.projectPosToScreen(blockCenter);
        if (screenBlockCenter == null) {
            return;
        }

        // At a 480x270 scaled window, offsetX is about 7.4 and offsetY is -52 - 22.5 = -74.5, so
        // the panel's bottom edge sits 22.5 above the topmost corner.
        double offsetX = Minecraft.getInstance().getWindow().getGuiScaledWidth() / 65f;
        double offsetY = -TOOLTIP_HEIGHT - Minecraft.getInstance().getWindow().getGuiScaledHeight() / 12f;
        double pointerOffset = 5.0;

        double baseX = maxX + offsetX;
        double baseY = minY + offsetY;

        PoseStack pose = guiGraphics.pose();
        pose.pushPose();

        pose.translate(baseX, baseY, 0);


        // The pointer gets its own pose: its pivot is the panel's bottom-left, rotated by the
        // toPolar angle to the block centre plus three quarters of a turn.
        pose.pushPose();
        pose.translate(0, TOOLTIP_HEIGHT, 0);

        double angle = RenderUtil.toPolar(screenBlockCenter, new Vec3(baseX, baseY + TOOLTIP_HEIGHT, 0));
        pose.mulPose(Axis.ZP.rotation((float) (Math.PI * (3.0/2.0) + angle)));

        // Shifts left by half the 18-wide texture to centre it on the pivot line, and out by
        // pointerOffset along the rotated axis.
        pose.translate(-9, pointerOffset, 0);


        // Drawn before the panel, so the panel covers any overlap.
        guiGraphics.blit(GUI_F_TEXTURE, 0, 0, 18, 18, 0f, 0f, 18, 18, 18, 18);
        pose.popPose();

        guiGraphics.blit(GUI_TEXTURE, 0, 0, 148, 52, 0f, 0f, 148, 52, 148, 52);

        pose.pushPose();
        // At 2.5x the icon spans 6 to 46 on both axes, leaving a 6-pixel margin in the 52-high
        // panel.
        pose.translate(6, 6, 0);
        pose.scale(UPGRADABLE_SCALE, UPGRADABLE_SCALE, 1f);

        ItemStack blockToUpgrade = new ItemStack(blockState.getBlock().asItem());

        guiGraphics.renderFakeItem(blockToUpgrade, 0, 0);
        pose.popPose();

        pose.pushPose();
        // The centred count sits near the middle of the 148-wide panel, between the two icons.
        pose.translate(75, 24, 0);

        blocksCountWidget.render(0, 0, guiGraphics, deltaTracker.getGameTimeDeltaPartialTick(true), currentlyConnectedBlocks.length);

        pose.popPose();

        pose.pushPose();
        // 102 + 40 = 142, which mirrors the 6-pixel left margin on the right side.
        pose.translate(102f, 6f, 0);
        pose.scale(UPGRADABLE_SCALE, UPGRADABLE_SCALE, 1f);

        guiGraphics.renderFakeItem(upgradesTo, 0, 0);

        pose.popPose();

        // Matches the outer push made before the panel was translated.
        pose.popPose();
    }

    private static BlockPos getUpgradablePos() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) return null;

        if (minecraft.player == null) return null;
        // No target while any screen is open.
        if (minecraft.screen != null) return null;

        HitResult hitResult = minecraft.hitResult;
        // A MISS result still carries a block position, so only real block hits are accepted.
        if (hitResult instanceof BlockHitResult blockHitResult && hitResult.getType() != HitResult.Type.MISS) {

            Level level = minecraft.level;

            BlockPos pos = blockHitResult.getBlockPos();

            BlockState blockState = level.getBlockState(pos);
            if (blockState.is(MILFBlockTags.MI_REPLACER_BLOCKS)) {
                return pos;
            }
        }

        return null;
    }
}
