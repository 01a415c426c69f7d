/*
 * Tests the mode switch of the clunky drill. Setup puts the drill in the main hand and runs ten
 * ticks. horizontal reads the mode from the server's main-hand stack. The tests check that a
 * sneak-scroll flips the mode with a tick sound and a notice while the hotbar stays put, that a
 * second scroll within ten ticks is swallowed, and that a plain scroll goes to the game.
 */
package dev.callara.milf.items.mi;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFSounds;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J20: sneak-scrolling with the clunky drill flips its mode, once per half second. */
class ClunkyDrillTest {
    @BeforeEach
    void startWorld() {
        Main.start(Path.of("src/test/resources/testpack"));
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.CLUNKY_DRILL.get()));
        for (int i = 0; i < 10; i++) Main.tick();
    }

    static boolean horizontal() {
        return ClunkyDrillItem.isHorizontal(Main.serverPlayer.getMainHandItem());
    }

    @Test
    void sneakScrollFlipsTheModeWithATickAndANotification() {
        Main.clientPlayer.setShiftKeyDown(true);
        // Main.scroll returns false when the drill takes the scroll, so the hotbar does not move.
        assertFalse(Main.scroll(1), "the hotbar does not move");
        assertTrue(horizontal());
        assertTrue(Main.clientLevel.sounds.stream().anyMatch(s -> s.sound() == MILFSounds.TICK));
        Main.tick();
        assertTrue(Main.renderFrame(0).texts.stream().anyMatch(t -> t.text().equals("milf.clunky_drill.mode")));
    }

    @Test
    void aSecondScrollWithinTenTicksIsSwallowedAndAPlainScrollGoesToTheGame() {
        Main.clientPlayer.setShiftKeyDown(true);
        Main.scroll(1);
        // The second scroll comes 9 ticks after the first: it is still taken (false) but the mode
        // stays horizontal; one more tick, 10 in all, lets the next scroll flip it back.
        for (int i = 0; i < 9; i++) Main.tick();
        assertFalse(Main.scroll(1));
        assertTrue(horizontal());
        Main.tick();
        Main.scroll(-1);
        assertFalse(horizontal());

        Main.clientPlayer.setShiftKeyDown(false);
        // Without sneaking, scroll returns true, so the game handles the scroll.
        assertTrue(Main.scroll(1));
    }
}
