/*
 * Shows a short text message in the lower right corner of the GUI that slides in, stays, and
 * slides out over a lifespan counted in ticks. Something outside this file must call tick() once
 * per client tick and render() every frame. render() blends prevAge and age with the partial tick
 * so the slide stays smooth between ticks. onPush() receives a slot index that stacks the message
 * 16 px above lower slots, and plays the in sound. tick() plays the out sound once, and
 * canRemove()/tryRemove() report when age has reached lifespan.
 */
package dev.callara.milf.client.notifications;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.util.RenderUtil;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;

public class Notification {

    /**
     * Margins from the right and bottom GUI edges; the sprite's right edge sits exactly 20 px
     * inside the right edge.
     */
    private static final int X_OFFSET = -20;
    private static final int Y_OFFSET = -20;

    private static final int SPRITE_PADDING = 4;

    private static final ResourceLocation NOTIFICATION_9_SLICE = MILostFavor.locate("notification_sprite");

    private final int notificationWidth;
    private final int notificationHeight;

    private final int lifespan;
    private final Component text;
    private int age;
    private int prevAge;

    /**
     * Fractions of the lifespan used for the slide-in and slide-out; with 0.25 each, a 100-tick
     * notification slides for 25 ticks at each end.
     */
    private float inFloat = 0.25f;
    private float outFloat = 0.25f;

    private boolean didPlayOutSound = false;

    /**
     * Slot in the manager's queue; each step raises the notification 16 px.
     */
    private int meIndex;

    public Notification(Component text, int lifespan) {
        this.text = text;
        this.lifespan = lifespan;
        // Measured once here; both the placement and the sprite width depend on it.
        notificationWidth = Minecraft.getInstance().font.width(text);
        notificationHeight = Minecraft.getInstance().font.lineHeight;
    }

    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        PoseStack poseStack = guiGraphics.pose();
        poseStack.pushPose();
        // With text 100 px wide on a 480 px GUI, the origin is 480-20-100-4 = 356, and the sprite
        // runs from 352 to 460.
        poseStack.translate(
                guiGraphics.guiWidth() + X_OFFSET - notificationWidth - SPRITE_PADDING,
                guiGraphics.guiHeight() + Y_OFFSET - notificationHeight - meIndex * 16,
                0F
        );
        float normalized = (float) age / lifespan;
        float prevNormalized = (float) prevAge / lifespan;
        // Blends the previous and current tick's progress so the slide moves every frame, not only
        // on ticks.
        float interpolated = Mth.lerp(deltaTracker.getGameTimeDeltaPartialTick(true), prevNormalized, normalized);
        // Slide-in: with lifespan 100 and progress 0.1, denormalized is 0.4. The shift of
        // (width+30)*(1-eased) starts the sprite's left edge 2 px past the right GUI edge.
        if (interpolated <= inFloat) {
            float denormalized = interpolated * (1F / inFloat);
            float eased = RenderUtil.EasingFunctions.easeInOutQuad(denormalized);
            poseStack.translate((notificationWidth + 30D) * (1F - eased), 0D, 0D);
        }
        else if (interpolated >= 1F - outFloat) {
            // Mirror of the slide-in: denormalized falls from 1 to 0 as progress goes from 0.75 to
            // 1, so the shift grows back to width+30.
            float denormalized = (1F - interpolated) * (1F / outFloat);
            float eased = RenderUtil.EasingFunctions.easeInOutQuad(denormalized);
            poseStack.translate((notificationWidth + 30D) * (1F - eased), 0D, 0D);
        }
        // Nine-slice background from -padding, widened by the padding on both sides, 14 px tall.
        guiGraphics.blitSprite(NOTIFICATION_9_SLICE, -SPRITE_PADDING, 0, notificationWidth + SPRITE_PADDING * 2, 14);
        guiGraphics.drawString(
                Minecraft.getInstance().font,
                text,
                0,
                (16 - notificationHeight) / 2,
                0xFBFBFC
        );
        poseStack.popPose();
    }

    public void tick() {
        prevAge = age;
        age++;
        // Fires on the first tick that enters the slide-out fraction; the flag set in playOutSound
        // keeps it from repeating.
        if (((float) age / lifespan) >= 1F - outFloat && !didPlayOutSound) {
            playOutSound();
        }
    }

    public boolean canRemove() {
        return age >= lifespan;
    }

    /**
     * Runs the onRemove hook before reporting true, so the hook sees the notification while its
     * slot is still filled.
     */
    public boolean tryRemove() {
        if (canRemove()) {
            onRemove();
            return true;
        }
        return false;
    }

    private void playOutSound() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null)
            player.playSound(SoundEvents.UI_TOAST_OUT);
        didPlayOutSound = true;
    }

    public void onRemove() {}

    public void onPush(int index) {
        // -1 is what the manager's add returns when nothing was stored, so no sound plays and the
        // index is left as it is.
        if (index == -1) return;
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null)
            player.playSound(SoundEvents.UI_TOAST_IN);
        setIndex(index);
    }

    public void setIndex(int index) {
        this.meIndex = index;
    }
}
