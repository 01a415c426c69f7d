/*
 * Each test starts the host, lays stone at FLOOR and places a stone basin on it by a player's use,
 * keeping the basin's server block entity for the checks. Items and fluids go in through useHeld,
 * which replaces the main hand and uses it on the basin's top. Stirring is driven either by
 * holding both mouse buttons with an empty hand while ticking, or by sending the stir payload
 * directly. Progress drops back to zero when the inputs change. The remaining tests cover
 * slot-by-slot insertion and removal by hand, and the refusal of items or fluids that no recipe
 * takes.
 */
package dev.callara.milf.blocks.basin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.networking.payloads.BasinStirSyncPayload;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import dev.callara.milf.registries.MILFDataComponents;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The stone basin's item rules, driven by the player's use of items on the placed basin. */
class StoneBasinTest {
    /**
     * The basin item is used on the stone's top face, so the basin ends up one block above at
     * BASIN.
     */
    static final BlockPos FLOOR = new BlockPos(0, 0, 2);
    static final BlockPos BASIN = FLOOR.above();
    StoneBasinBlockEntity basin;

    @BeforeEach
    void placeBasin() {
        Main.start(Path.of("src/test/resources/testpack"));
        Main.serverLevel.setBlockAndUpdate(FLOOR, Blocks.STONE.defaultBlockState());
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFBlocks.STONE_BASIN));
        Main.useItemOnBlock(FLOOR, Direction.UP);
        // The cast throws if placement failed and no basin block entity stands at BASIN.
        basin = (StoneBasinBlockEntity) Main.serverLevel.getBlockEntity(BASIN);
    }

    /**
     * The hand is replaced, not added to, so anything left over from an earlier use is dropped
     * unless it is passed back in.
     */
    void useHeld(ItemStack stack) {
        Main.setHeld(InteractionHand.MAIN_HAND, stack);
        Main.useItemOnBlock(BASIN, Direction.UP);
    }

    static ItemStack waterskin(int amount) {
        ItemStack waterskin = new ItemStack(MILFItems.WATERSKIN.get());
        waterskin.set(MILFDataComponents.FLUID, SimpleFluidContent.copyOf(new FluidStack(Fluids.WATER, amount)));
        return waterskin;
    }

    void putInTheRecipesItems() {
        // Each input is its own one-item stack, so every use puts in exactly one item.
        for (ItemStack input : List.of(new ItemStack(Items.FLINT), new ItemStack(Items.FLINT), new ItemStack(Items.DIRT), new ItemStack(Items.CHARCOAL))) {
            useHeld(input);
        }
    }

    /** The recipe's items and water in the basin, then both buttons pressed on it with empty hands. */
    void startStirringByHand() {
        putInTheRecipesItems();
        useHeld(waterskin(1000));
        Main.setHeld(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        Main.lookAt(BASIN, Direction.UP);
        // The buttons stay pressed when this returns; the caller ticks and releases them.
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS);
    }

    @Test
    void stirringByHandCraftsTheRecipeOfTheItemsAndWaterPouredIn() {
        startStirringByHand();
        // Ticks until slot 0 holds a stick, capped at 400 so a stir that never finishes ends the
        // loop and fails the checks that follow.
        for (int i = 0; i < 400 && !basin.getItemHandler().getStackInSlot(0).is(Items.STICK); i++) {
            Main.tick();
        }

        PlayerRenderer playerRenderer = (PlayerRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(Main.clientPlayer);
        // The player renderer's log is cleared so the non-empty check reflects this frame's
        // drawing.
        playerRenderer.drawn.clear();
        Main.renderFrame(0);
        assertFalse(playerRenderer.drawn.isEmpty());
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_RELEASE);
        assertTrue(basin.getItemHandler().getStackInSlot(0).is(Items.STICK));
        assertTrue(basin.getItemHandler().getStackInSlot(1).is(Items.STICK));
        // 1000 water went in and 250 remains, so the craft used 750.
        assertEquals(250, basin.getFluidTank().getFluidAmount());
        Main.renderFrame(0);
        // The water left in the basin must be drawn into the translucent buffer.
        assertFalse(Minecraft.getInstance().renderBuffers().bufferSource().vertices(RenderType.translucent()).isEmpty());
    }

    @Test
    void anItemTakenIntoTheHandWhileStirringStopsTheStirring() {
        startStirringByHand();
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE);
        for (int i = 0; i < 10; i++) Main.tick();
        // Taking an item into the hand must stop the stir and reset its tick count to zero, even
        // after ten ticks.
        assertEquals(0, basin.getUseTicks());
    }

    @Test
    void changingTheInputsRestartsTheStirCount() {
        putInTheRecipesItems();
        useHeld(waterskin(250));
        // The payload is sent as the client would send it; with 250 water, one stir makes the
        // basin half done.
        PacketDistributor.sendToServer(new BasinStirSyncPayload(BASIN));
        assertEquals(0.5f, basin.getCurrentProgress());

        useHeld(waterskin(250));
        // The second pour adds to the first, 250 plus 250, and resets progress to zero.
        assertEquals(500, basin.getFluidTank().getFluidAmount());
        assertEquals(0f, basin.getCurrentProgress());
    }

    @Test
    void itemsGoInPerRecipeSlotAndComeBackOutByHand() {
        useHeld(new ItemStack(Items.FLINT, 3));
        // Of three flint, the first use fills slot 0 and this one slot 1, leaving one in hand.
        useHeld(Main.serverPlayer.getMainHandItem());
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
        assertTrue(basin.getItemHandler().getStackInSlot(1).is(Items.FLINT));

        // An empty-handed use takes back the last item put in, from slot 1, and strips the random
        // seed from it.
        useHeld(ItemStack.EMPTY);
        assertTrue(Main.serverPlayer.getMainHandItem().is(Items.FLINT));
        assertTrue(basin.getItemHandler().getStackInSlot(1).isEmpty());
        assertFalse(Main.serverPlayer.getMainHandItem().has(dev.callara.milf.registries.MILFDataComponents.RANDOM_SEED));

        // The client's slot 0 still holds flint and only that one item is drawn, so the removal
        // from slot 1 reached the client.
        assertTrue(((StoneBasinBlockEntity) Main.clientLevel.getBlockEntity(BASIN)).getItemHandler().getStackInSlot(0).is(Items.FLINT));
        Minecraft.getInstance().getItemRenderer().rendered.clear();
        Main.renderFrame(0);
        assertEquals(1, Minecraft.getInstance().getItemRenderer().rendered.size());
    }

    @Test
    void anItemOrFluidNoRecipeTakesIsRefused() {
        useHeld(new ItemStack(Items.STICK));
        assertTrue(Main.serverPlayer.getMainHandItem().is(Items.STICK));
        assertTrue(basin.getItemHandler().getStackInSlot(0).isEmpty());

        useHeld(new ItemStack(Items.LAVA_BUCKET));
        assertTrue(Main.serverPlayer.getMainHandItem().is(Items.LAVA_BUCKET));
        // A lava bucket is refused whole: it stays in hand and the tank stays empty.
        assertTrue(basin.getFluidTank().isEmpty());
    }
}
