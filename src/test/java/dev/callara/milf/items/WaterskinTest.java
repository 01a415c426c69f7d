/*
 * Tests the waterskin against a water block at (0, 0, 2), with the skin held in a world started
 * before each test. useOn aims at a block's top face, presses and releases the right button, and
 * returns the server's main-hand stack. fluidProperty reads the item's fluid model property on the
 * client. The tests fill the skin from water, pour it into a stone basin until the basin is full,
 * and check that it fills only from water and never holds more than 1000.
 */
package dev.callara.milf.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.basin.StoneBasinBlockEntity;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J19: the waterskin fills from water and pours into what takes fluid from a held container. */
class WaterskinTest {
    static final BlockPos WATER = new BlockPos(0, 0, 2);
    static final BlockPos BASIN = new BlockPos(1, 1, 1);

    @BeforeEach
    void startWorld() {
        Main.start(Path.of("src/test/resources/testpack"));
        Main.serverLevel.setBlockAndUpdate(WATER, Blocks.WATER.defaultBlockState());
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.WATERSKIN.get()));
    }

    static ItemStack useOn(BlockPos pos) {
        Main.lookAt(pos, Direction.UP);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_RELEASE);
        // The stack is read from the server, where the FLUID component is checked.
        return Main.serverPlayer.getMainHandItem();
    }

    static float fluidProperty(ItemStack stack) {
        // The fluid property is looked up by id and called on the client level with seed 0; a skin
        // holding fluid reads 1.
        return ItemProperties.getProperty(stack, MILostFavor.locate("fluid")).call(stack, Main.clientLevel, Main.clientPlayer, 0);
    }

    @Test
    void usedOnWaterItHoldsWaterAndPoursItIntoAStoneBasin() {
        ItemStack skin = useOn(WATER);
        assertTrue(skin.get(MILFDataComponents.FLUID).getFluid() == Fluids.WATER);
        assertEquals(1000, skin.get(MILFDataComponents.FLUID).getAmount());
        assertEquals(1, fluidProperty(Main.clientPlayer.getMainHandItem()));

        Main.serverLevel.setBlockAndUpdate(BASIN, MILFBlocks.STONE_BASIN.get().defaultBlockState());
        skin = useOn(BASIN);
        StoneBasinBlockEntity basin = (StoneBasinBlockEntity) Main.serverLevel.getBlockEntity(BASIN);
        // Of the skin's 1000, the basin takes 500 and the skin keeps the other 500.
        assertEquals(500, basin.getFluidTank().getFluidAmount(), "the basin takes what fits");
        assertEquals(500, skin.get(MILFDataComponents.FLUID).getAmount());
        // A third use on the basin still leaves the stack reading 1 on the fluid property.
        useOn(BASIN);
        assertEquals(1, fluidProperty(skin));
    }

    @Test
    void itFillsOnlyFromAWaterSourceAndNotPastOneBucket() {
        // A use on stone east of the water gives the skin no FLUID component, and two uses on
        // water still leave 1000, not 2000.
        Main.serverLevel.setBlockAndUpdate(WATER.east(), Blocks.STONE.defaultBlockState());
        assertFalse(useOn(WATER.east()).has(MILFDataComponents.FLUID));
        useOn(WATER);
        assertEquals(1000, useOn(WATER).get(MILFDataComponents.FLUID).getAmount());
    }
}
