/*
 * Draws a HUD overlay while the player holds the bound spirit item in the main hand. It places the
 * item's icon at the screen projection of the block position stored on the stack, and puts a panel
 * above the selected hotbar slot showing the straight-line distance to that block. Nothing is
 * drawn unless the stack carries a position and its stored dimension is the current level's.
 */
package dev.callara.milf.client.items.bound_spirit;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.render_stuff.GenericNumberTextWidget;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.util.RenderUtil;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class BoundSpirit {
    public static final ResourceLocation ID = MILostFavor.locate("bound_spirit");

    private static final ResourceLocation GUI_TEXTURE = MILostFavor.locate("textures/gui/bound_spirit_gui.png");

    /**
     * One widget is shared by every render call; it is coloured 0xFF66C7FF, centred on its origin,
     * and shows whole numbers only.
     */
    private static final GenericNumberTextWidget distanceWidget = new GenericNumberTextWidget(0xFF66C7FF)
            .centered()
            .stripDecimalPart();

    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Player player = Minecraft.getInstance().player;
        if (player == null || !player.getMainHandItem().is(MILFItems.BOUND_SPIRIT))
            return;

        ItemStack boundSpirit = player.getMainHandItem();
        BlockPos pos = boundSpirit.get(MILFDataComponents.BLOCK_POS);

        // A stack with no stored position, no client level, or a position from another dimension
        // shows nothing at all.
        if (pos == null ||
                Minecraft.getInstance().level == null ||
                boundSpirit.get(MILFDataComponents.DIMENSION) != Minecraft.getInstance().level.dimension()
        ) {
            return;
        }

        Vec3 screenPos = RenderUtil.projectPosToScreen(Vec3.atCenterOf(pos));
        PoseStack pose = guiGraphics.pose();
        // When projection gives null the world marker is skipped, but the distance panel below is
        // still drawn.
        if (screenPos != null) {
            pose.pushPose();
            pose.translate(screenPos.x(), screenPos.y(), 0);
            // Offsetting by -8 centres the 16-pixel item icon on the projected point.
            guiGraphics.renderFakeItem(player.getMainHandItem(), -8, -8);
            pose.popPose();
        }

        int selectedSlot = player.getInventory().selected;

        pose.pushPose();
        // For a 400-wide screen and slot 3: 200 - 90 + 60 + 2 - 24 = 148, so the 64-wide panel
        // spans 148 to 212, centred on the slot icon at 180.
        pose.translate(guiGraphics.guiWidth() / 2f - 90 + selectedSlot * 20 + 2 - 24,
                guiGraphics.guiHeight() - 16 - 3 - 14,
                0);
        guiGraphics.blit(GUI_TEXTURE, 0, 0, 64, 32, 0f, 0f, 64, 32, 64, 32);

        // Moves to the horizontal middle of the 64-wide panel so the centred number sits in it.
        pose.translate(32.5, 5, 0);
        distanceWidget.render(
                0,
                0,
                guiGraphics,
                deltaTracker.getGameTimeDeltaPartialTick(true),
                Math.sqrt(player.distanceToSqr(pos.getCenter()))
        );
        pose.popPose();
    }
}
