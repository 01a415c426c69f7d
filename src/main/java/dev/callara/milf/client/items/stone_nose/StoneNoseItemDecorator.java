/*
 * Draws a badge over any item stack that has a deposit id: a 16x16 texture, with the deposit's ore
 * item drawn at half size over it. The id is looked up in the client level's deposit registry. If
 * there is no level, no such registry, or no entry for the id, nothing is drawn.
 */
package dev.callara.milf.client.items.stone_nose;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.data.Deposit;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFRegistryKeys;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.IItemDecorator;

public class StoneNoseItemDecorator implements IItemDecorator {
    private static final ResourceLocation TEXTURE = MILostFavor.locate("textures/gui/decorators/stone_nose_decorator.png");
    private static final float DECORATOR_SCALE = 0.5f;

    @Override
    public boolean render(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset) {
        ResourceLocation depositId = stack.get(MILFDataComponents.DEPOSIT_ID);

        if (depositId == null) {
            return false;
        }

        ClientLevel level = Minecraft.getInstance().level;

        if (level == null) {
            return false;
        }

        // An empty registry lookup and an unknown id both end up as null here.
        Deposit deposit = level.registryAccess().registry(MILFRegistryKeys.DEPOSITS)
                .map(r -> r.get(depositId))
                .orElse(null);

        if (deposit == null) {
            return false;
        }

        PoseStack poseStack = guiGraphics.pose();
        poseStack.pushPose();

        // Lifts the badge to depth 200 so it sits above the stack's own item, offset 1.5 left and
        // down.
        poseStack.translate(-1.5 + xOffset, 1.5 + yOffset, 200);
        guiGraphics.blit(
                TEXTURE,
                0,
                0,
                0,
                0,
                16,
                16,
                16,
                16
        );

        // Applied after the first translate, so the ore sits at net depth 100. With the half
        // scale, the 16-pixel item covers an 8-pixel area in the lower part of the slot.
        poseStack.translate(1.0f, 7.0f, -100.0f);
        poseStack.scale(DECORATOR_SCALE, DECORATOR_SCALE, 1.0f);
        guiGraphics.renderFakeItem(deposit.oreItem().getDefaultInstance(), 0, 0);

        poseStack.popPose();

        // Returns false on every path, whether or not anything was drawn.
        return false;
    }
}
