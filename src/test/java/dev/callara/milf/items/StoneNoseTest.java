/*
 * Tests the stone nose and the noseamination against deposits written straight into the
 * WorldTargets map of generated targets, with no blocks placed. nose builds a stack tied to one
 * deposit through DEPOSIT_ID. sniff primes the item with a right press, then holds the left button
 * for a number of ticks. renderAfter runs more ticks and draws a frame, and played and blits count
 * sounds and HUD textures. The tests cover the reveal on the HUD, filtering by the player's
 * stages, the range limit, refusals when the nose is not in the main hand or leaves it, a reset
 * after a let-go, and the hands drawn while primed.
 */
package dev.callara.milf.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT;
import static org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_RIGHT;
import static org.lwjgl.glfw.GLFW.GLFW_PRESS;
import static org.lwjgl.glfw.GLFW.GLFW_RELEASE;

import com.alessandro.astages.api.holder.AHolder;
import com.alessandro.astages.api.util.AStagesUtils;
import com.alessandro.astages.engine.server.MiscStorage;
import com.endertech.minecraft.mods.adlods.target.TargetGenResult;
import com.endertech.minecraft.mods.adlods.world.WorldTargets;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J25: a sniff with a stone nose or the noseamination shows the ore deposits around the player on the HUD. */
class StoneNoseTest {
    /**
     * The plain frame, the active frame and the timer are told apart by the tests through their
     * counts in one frame.
     */
    static final ResourceLocation FRAME = MILostFavor.locate("textures/gui/stone_nose_gui.png");
    static final ResourceLocation ACTIVE_FRAME = MILostFavor.locate("textures/gui/stone_nose_gui_active.png");
    static final ResourceLocation TIMER = MILostFavor.locate("textures/gui/stone_nose_gui_timer.png");

    @BeforeEach
    void start() {
        Main.start(Path.of("src/test/resources/testpack"));
        // The client's hit result is cleared before each test, so the button presses start with no
        // aimed block or entity.
        Minecraft.getInstance().hitResult = null;
    }

    /** Lets go of both buttons and lets every reveal (600 ticks) run out, so no test sees another's markers. */
    @AfterEach
    void letGo() {
        Main.mouseButton(GLFW_MOUSE_BUTTON_LEFT, GLFW_RELEASE);
        Main.mouseButton(GLFW_MOUSE_BUTTON_RIGHT, GLFW_RELEASE);
        for (int i = 0; i < 600; i++) Main.tick();
    }

    static void generate(String name, BlockPos pos) {
        // Records a TargetGenResult with the given name at pos in the server level's map of
        // generated targets.
        WorldTargets.get(Main.serverLevel).generated().put(pos, new TargetGenResult(name));
    }

    static ItemStack nose(String deposit, int count) {
        ItemStack stack = new ItemStack(MILFItems.STONE_NOSE.get(), count);
        // The deposit id is locate(deposit), so a nose names one of the same names that generate
        // writes.
        stack.set(MILFDataComponents.DEPOSIT_ID, MILostFavor.locate(deposit));
        return stack;
    }

    /** A right press readies the nose, then the left button is held for the given ticks (a sniff takes the use time). */
    static void sniff(int ticks) {
        // The left press comes right after the right press, with no tick between them.
        Main.mouseButton(GLFW_MOUSE_BUTTON_RIGHT, GLFW_PRESS);
        Main.mouseButton(GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        for (int i = 0; i < ticks; i++) Main.tick();
    }

    /** The reveal radius grows with the ticks; the frame drawn after them reveals what it reaches. */
    static GuiGraphics renderAfter(int ticks) {
        for (int i = 0; i < ticks; i++) Main.tick();
        return Main.renderFrame(0);
    }

    static long played(SoundEvent sound) {
        // Counts every recorded instance of the sound on the client level, so a test can demand
        // exactly one or none.
        return Main.clientLevel.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    static long blits(GuiGraphics graphics, ResourceLocation texture) {
        return graphics.blits.stream().filter(b -> b.texture().equals(texture)).count();
    }

    @Test
    void aStoneNoseSniffRevealsItsDepositOnTheHudAndIsUsedUp() {
        // Two deposits exist, but the nose is tied only to tin.
        generate("nose_tin", new BlockPos(0, 2, 20));
        generate("nose_gold", new BlockPos(0, 2, 25));
        Main.setHeld(InteractionHand.MAIN_HAND, nose("nose_tin", 2));

        sniff(StoneNoseItem.USE_TICKS);

        // One of the two noses is used up by the finished sniff.
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
        GuiGraphics frame = renderAfter(2);
        assertEquals(1, played(SoundEvents.ITEM_PICKUP));
        // The active frame must be drawn at about guiWidth / 2 - 19, within 2 pixels, with no
        // plain frame and one timer: the frame drawn when a matching deposit is shown.
        GuiGraphics.Blit target = frame.blits.stream().filter(b -> b.texture().equals(ACTIVE_FRAME)).findFirst().orElseThrow();
        assertEquals(frame.guiWidth() / 2f - 19, target.screenPosition().x, 2);
        assertEquals(0, blits(frame, FRAME));
        assertEquals(1, blits(frame, TIMER));

        // A new GuiGraphics draws only the held stack's slot decorations; the first item it draws
        // must be flint.
        GuiGraphics slot = new GuiGraphics(Minecraft.getInstance(), Minecraft.getInstance().renderBuffers().bufferSource());
        slot.renderItemDecorations(Minecraft.getInstance().font, Main.clientPlayer.getMainHandItem(), 0, 0, null);
        assertTrue(slot.items.getFirst().stack().is(Items.FLINT));
    }

    @Test
    void noseaminationFindsOnlyTheDepositsOfStagesThePlayerHas() {
        generate("nose_tin_vertical", new BlockPos(5, 2, 20));
        generate("nose_gold", new BlockPos(-5, 2, 20));
        // nose_gold_stage is a known stage, but the player is given only nose_tin_stage.
        MiscStorage.ALL_STAGES.add("nose_gold_stage");
        AStagesUtils.addStage(AHolder.player(Main.serverPlayer), "nose_tin_stage");
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.NOSEAMINATION.get()));

        sniff(StoneNoseItem.USE_TICKS);

        // The single noseamination is used up, leaving the hand empty.
        assertTrue(Main.serverPlayer.getMainHandItem().isEmpty());
        GuiGraphics frame = renderAfter(2);
        assertEquals(1, blits(frame, FRAME));
        // Exactly one item sprite, flint, may be drawn in the plain frame, so only the deposit of
        // the stage the player has is shown.
        assertEquals(List.of("minecraft:item/flint"), frame.blits.stream().map(b -> b.texture().toString()).filter(t -> t.contains(":item/")).toList());
    }

    @Test
    void aTargetAtOrBeyondTheRangeIsNotReported() {
        // Two targets at z 665 and z 666; after 50 more ticks for the radius to grow, only one
        // pickup sound may have played, so only one of them is reported.
        generate("nose_tin", new BlockPos(0, 0, 665));
        generate("nose_tin", new BlockPos(0, 0, 666));
        Main.setHeld(InteractionHand.MAIN_HAND, nose("nose_tin", 1));

        sniff(StoneNoseItem.USE_TICKS);
        renderAfter(50);

        assertEquals(1, played(SoundEvents.ITEM_PICKUP));
    }

    @Test
    void withoutAStoneNoseInTheMainHandNoSniffStarts() {
        // The nose is only in the off hand; the main hand is empty.
        Main.setHeld(InteractionHand.OFF_HAND, nose("nose_tin", 1));

        sniff(StoneNoseItem.USE_TICKS);

        // The attack key still reads as down, no sniffing sound plays and the off-hand nose is not
        // used.
        assertTrue(Minecraft.getInstance().options.keyAttack.isDown());
        assertEquals(0, played(SoundEvents.SNIFFER_SNIFFING));
        assertEquals(1, Main.serverPlayer.getOffhandItem().getCount());
    }

    @Test
    void aSniffEndingAfterTheNoseLeftTheHandIsRefused() {
        generate("nose_tin", new BlockPos(0, 2, 20));
        Main.setHeld(InteractionHand.MAIN_HAND, nose("nose_tin", 2));

        sniff(10);
        // After 10 ticks of charge, both sides switch to slot 1, away from the nose in slot 0; the
        // remaining USE_TICKS must neither use the nose nor play the pickup sound.
        Main.serverPlayer.getInventory().selected = Main.clientPlayer.getInventory().selected = 1;
        renderAfter(StoneNoseItem.USE_TICKS);

        assertEquals(2, Main.serverPlayer.getInventory().getItem(0).getCount());
        assertEquals(0, played(SoundEvents.ITEM_PICKUP));
    }

    @Test
    void turningToAnotherSlotMidChargeStopsTheCharge() {
        Main.setHeld(InteractionHand.MAIN_HAND, nose("nose_tin", 2));

        sniff(10);
        Main.serverPlayer.getInventory().selected = Main.clientPlayer.getInventory().selected = 1;
        // A frame is drawn right after the switch, before the remaining ticks run.
        Main.renderFrame(0);
        renderAfter(StoneNoseItem.USE_TICKS);

        assertEquals(0, played(SoundEvents.TURTLE_AMBIENT_LAND));
    }

    @Test
    void aChargeLetGoMidwayStartsAfreshAtTheNextPrime() {
        Main.setHeld(InteractionHand.MAIN_HAND, nose("nose_tin", 2));

        sniff(10);
        Main.mouseButton(GLFW_MOUSE_BUTTON_RIGHT, GLFW_RELEASE);
        Main.mouseButton(GLFW_MOUSE_BUTTON_LEFT, GLFW_RELEASE);
        // The 10 earlier ticks do not count: after re-priming, USE_TICKS - 1 ticks still leave two
        // noses, and only the next tick uses one.
        sniff(StoneNoseItem.USE_TICKS - 1);

        assertEquals(2, Main.serverPlayer.getMainHandItem().getCount());
        Main.tick();
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
    }

    @Test
    void aPrimedNoseIsTheOnlyItemDrawnInTheHands() {
        Main.setHeld(InteractionHand.MAIN_HAND, nose("nose_tin", 1));
        Main.setHeld(InteractionHand.OFF_HAND, new ItemStack(Items.FLINT));

        Main.mouseButton(GLFW_MOUSE_BUTTON_RIGHT, GLFW_PRESS);
        // The list is cleared after the right press, so it holds only what the next frame draws;
        // flint in the off hand must not be among it.
        Minecraft.getInstance().getItemRenderer().rendered.clear();
        Main.renderFrame(0);

        assertEquals(List.of(MILFItems.STONE_NOSE.get()), Minecraft.getInstance().getItemRenderer().rendered.stream().map(r -> r.stack().getItem()).toList());
    }
}
