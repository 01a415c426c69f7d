/*
 * Checks that the firestarter and the fire striker light a fire pit the player looks at, and that
 * a striker use message sent to the server is refused when its conditions are not met. Each test
 * starts a fresh world. pit places the pit at PIT, optionally fills it with logs, and aims the
 * player at its top face. Lighting is read from the pit's LIT property on the server, and in one
 * test on the client too. Durability is read as the damage on the main-hand item.
 */
package dev.callara.milf.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.blocks.fire_pit.FirePitTest;
import dev.callara.milf.networking.payloads.FireStrikerUsePayload;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J17, J18: the firestarter and the fire striker light a fire pit the player looks at. */
class FireStartersTest {
    static final BlockPos PIT = new BlockPos(0, 1, 3);

    @BeforeEach
    void startWorld() {
        Main.start(Path.of("src/test/resources/testpack"));
    }

    /** A fire pit with the given logs, looked at from above. */
    static void pit(int logs) {
        FirePitTest.place(PIT, MILFBlocks.FIRE_PIT);
        if (logs > 0) FirePitTest.use(PIT, new ItemStack(Items.OAK_LOG, logs));
        Main.lookAt(PIT, Direction.UP);
    }

    static boolean lit() {
        // Reads the pit's state in the server level.
        return Main.serverLevel.getBlockState(PIT).getValue(BlockStateProperties.LIT);
    }

    @Test
    void firestarterHeldInUseForItsTimeLightsThePitForOneDurability() {
        pit(1);
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.FIRESTARTER.get()));
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS);
        FirePitTest.tick(49);
        assertFalse(lit());
        // Not lit after 49 ticks but lit on the 50th, so the firestarter takes 50 ticks of holding
        // to light the pit.
        FirePitTest.tick(1);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_RELEASE);
        assertTrue(lit());
        // The client level shows the pit lit as well, not only the server.
        assertTrue(Main.clientLevel.getBlockState(PIT).getValue(BlockStateProperties.LIT));
        assertEquals(1, Main.serverPlayer.getMainHandItem().getDamageValue());
        assertTrue(Main.serverLevel.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.FURNACE_FIRE_CRACKLE));
    }

    @Test
    void firestarterOnAPitWithoutLogsSetsFireAgainstTheFaceInstead() {
        pit(0);
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.FIRESTARTER.get()));
        // Uses the item directly rather than holding the mouse button, then waits the same 50
        // ticks.
        Main.useItem();
        FirePitTest.tick(50);
        assertFalse(lit());
        // The pit stays unlit, and fire appears in at least one of the six blocks next to it.
        assertTrue(java.util.Arrays.stream(Direction.values()).anyMatch(d -> Main.serverLevel.getBlockState(PIT.relative(d)).is(Blocks.FIRE)));
        assertEquals(1, Main.serverPlayer.getMainHandItem().getDamageValue());
    }

    @Test
    void strikerPrimedAndStruckWithFlintLightsTheTargetedPit() {
        pit(1);
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.FIRE_STRIKER.get()));
        Main.setHeld(InteractionHand.OFF_HAND, new ItemStack(Items.FLINT));
        // Clearing the recorded sounds means the count further down includes only sounds from this
        // strike.
        Minecraft.getInstance().getSoundManager().played.clear();
        // The right press primes the striker and the left press strikes, with flint held in the
        // off hand.
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS);
        assertEquals(1, Main.serverLevel.getBlockState(PIT).getValue(dev.callara.milf.blocks.fire_pit.FirePitBlock.LOGS), "the primed use click goes to the striker, not the pit");
        Main.renderFrame(0);
        var drawn = Minecraft.getInstance().getItemRenderer().rendered;
        // The flint in the left hand is drawn last, and the striker just before it.
        assertEquals(ItemDisplayContext.FIRST_PERSON_LEFT_HAND, drawn.getLast().context());
        assertTrue(drawn.get(drawn.size() - 2).stack().is(MILFItems.FIRE_STRIKER.get()));
        FirePitTest.tick(49);
        assertFalse(lit());
        // Three sounds have played by the 49th tick, one tick before the pit lights.
        assertEquals(3, Minecraft.getInstance().getSoundManager().played.size());
        FirePitTest.tick(1);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_RELEASE);
        assertTrue(lit());
        assertEquals(1, Main.serverPlayer.getMainHandItem().getDamageValue());
    }

    @Test
    void strikerPayloadIsRefusedWithoutTheStrikerOrOutOfReach() {
        pit(1);
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT));
        // The message carries the pit's position, but the main hand holds flint and not a striker.
        PacketDistributor.sendToServer(new FireStrikerUsePayload(PIT));
        assertFalse(lit());

        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.FIRE_STRIKER.get()));
        // The player now stands nine blocks along z from the pit's centre.
        Main.serverPlayer.setPos(0.5, 1, 12.5);
        PacketDistributor.sendToServer(new FireStrikerUsePayload(PIT));
        assertFalse(lit());
        // Neither refused message costs the striker any durability.
        assertEquals(0, Main.serverPlayer.getMainHandItem().getDamageValue());
    }
}
