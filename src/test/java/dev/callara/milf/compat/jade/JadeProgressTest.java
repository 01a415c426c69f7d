/*
 * Places a stone basin and a clay ingot mold in the test world, drives both through player
 * actions, and reads the progress views Jade gathers for each position. The basin gets its items
 * and water, then the player stirs it until progress starts, which should give one bar at half.
 * The mold gets two pours and should show one unfinished bar per setting slot. bars insists on
 * exactly one view group, and withFluid loads a stack with fluid before it is poured.
 */
package dev.callara.milf.compat.jade;

import static dev.callara.milf.blocks.fire_pit.FirePitTest.place;
import static dev.callara.milf.blocks.fire_pit.FirePitTest.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.blocks.basin.StoneBasinBlockEntity;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import snownee.jade.api.view.ClientViewGroup;
import snownee.jade.api.view.ProgressView;

/** J32: Jade, having loaded MILFJadePlugin, shows progress bars for the looked-at block. */
class JadeProgressTest {
    static List<Float> bars(List<ClientViewGroup<ProgressView>> groups) {
        // One view group is expected per looked-at block. A different count fails here before any
        // progress value is read.
        assertEquals(1, groups.size());
        return groups.getFirst().views.stream().map(view -> view.progress).toList();
    }

    static ItemStack withFluid(ItemStack stack, int amount) {
        // Only a waterskin gets water; any other stack gets lava. The stack is changed in place
        // and returned for use in a call.
        stack.set(MILFDataComponents.FLUID, SimpleFluidContent.copyOf(new FluidStack(stack.is(MILFItems.WATERSKIN.get()) ? Fluids.WATER : Fluids.LAVA, amount)));
        return stack;
    }

    @Test
    void aBasinMidStirShowsOneBarAndAnIngotMoldOneBarPerSettingSlot() {
        Main.start(Path.of("src/test/resources/testpack"));
        BlockPos basinPos = new BlockPos(0, 1, 2);
        BlockPos moldPos = new BlockPos(2, 1, 2);
        place(basinPos, MILFBlocks.STONE_BASIN);
        place(moldPos, MILFBlocks.CLAY_MOLD_INGOT);

        // Two flint, one dirt and one charcoal go into the basin one use at a time.
        for (ItemStack input : List.of(new ItemStack(Items.FLINT), new ItemStack(Items.FLINT), new ItemStack(Items.DIRT), new ItemStack(Items.CHARCOAL))) {
            use(basinPos, input);
        }
        use(basinPos, withFluid(new ItemStack(MILFItems.WATERSKIN.get()), 1000));
        // Nothing in progress yet: no bar.
        assertTrue(Main.jadeProgress(basinPos).isEmpty());
        Main.setHeld(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        Main.lookAt(basinPos, Direction.UP);
        // The right button stays pressed through the ticks below and is released only once
        // progress starts.
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS);
        StoneBasinBlockEntity basin = (StoneBasinBlockEntity) Main.serverLevel.getBlockEntity(basinPos);
        // Ticks until the basin reports progress, capped at 400 ticks so that a basin that never
        // starts fails on the assertion instead of looping forever.
        for (int i = 0; i < 400 && basin.getCurrentProgress() == 0; i++) Main.tick();
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_RELEASE);
        // After the first step of stirring, the single bar stands at 0.5.
        assertEquals(List.of(0.5f), bars(Main.jadeProgress(basinPos)));

        // Two pours of a slot's worth each set two of the ingot mold's three slots.
        use(moldPos, withFluid(MILFBlocks.CLAY_MOLD_AXE.toStack(), 1000));
        // The second pour uses whatever stack the player holds after the first.
        use(moldPos, Main.serverPlayer.getMainHandItem());
        // One tick lets the poured slots start setting before the bars are read.
        Main.tick();
        List<Float> moldBars = bars(Main.jadeProgress(moldPos));
        assertEquals(2, moldBars.size());
        // Each bar lies strictly between 0 and 1, so both slots are setting and neither is done.
        assertTrue(moldBars.stream().allMatch(progress -> progress > 0 && progress < 1));
    }
}
