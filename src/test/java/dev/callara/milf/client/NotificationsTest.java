/*
 * Checks that a notification sent by the server appears as a toast that slides in from past the
 * right edge, rests at a fixed x and is gone once its time runs out. toasts keeps only the frame's
 * recorded blits that use the mod's notification sprite, so every position read here comes from
 * that texture. The test ticks 100 times, uses a recall concoction on dirt, then renders frames at
 * set tick counts after the use.
 */
package dev.callara.milf.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.sounds.SoundEvents;
import org.junit.jupiter.api.Test;

/** J29: a notification the server sends slides in as a toast at the lower right, stays, and leaves. */
class NotificationsTest {
    /**
     * This translation key is the toast's drawn text, and its length sets the expected toast
     * width.
     */
    static final String TEXT = "milf.recall_concoction.new_pos";

    static List<GuiGraphics.Blit> toasts(GuiGraphics graphics) {
        return graphics.blits.stream().filter(b -> b.texture().equals(MILostFavor.locate("notification_sprite"))).toList();
    }

    @Test
    void sentNotificationIsDrawnAsAToastUntilItsLifespanEnds() {
        Main.start(Path.of("src/test/resources/testpack"));
        for (int i = 0; i < 100; i++) Main.tick();
        // Setting a recall point on a tagged block notifies for 80 ticks.
        BlockPos block = new BlockPos(2, 0, 2);
        Main.serverLevel.setBlockAndUpdate(block, Blocks.DIRT.defaultBlockState());
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.RECALL_CONCOCTION.get()));
        Main.useItemOnBlock(block, Direction.UP);
        // The toast-in sound on the client shows that the notification reached it.
        assertTrue(Main.clientLevel.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.UI_TOAST_IN));

        // The entering frame is drawn right after the use, and the resting frame 40 ticks later
        // must show the text.
        GuiGraphics entering = Main.renderFrame(0);
        for (int i = 0; i < 40; i++) Main.tick();
        GuiGraphics resting = Main.renderFrame(0);
        assertTrue(resting.texts.stream().anyMatch(t -> t.text().equals(TEXT)));
        // The expected rest x takes 6 pixels per character: guiWidth minus a 20 margin, the text
        // width and two 4-pixel pads. For this 30-character key that is guiWidth minus 208.
        int textWidth = TEXT.length() * 6;
        float restX = resting.guiWidth() - 20 - textWidth - 4 - 4;
        assertEquals(restX, toasts(resting).getFirst().screenPosition().x, 1e-3);
        assertTrue(toasts(entering).getFirst().screenPosition().x > resting.guiWidth(), "it starts off screen");

        // Forty more ticks, 80 in all since the use, end the toast's lifespan, so the next frame
        // draws no sprite.
        for (int i = 0; i < 40; i++) Main.tick();
        assertTrue(toasts(Main.renderFrame(0)).isEmpty());
    }
}
