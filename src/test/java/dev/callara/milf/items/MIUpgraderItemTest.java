/*
 * Tests the MI upgrader item in a world started from the test pack before each test. placeMachine
 * puts a bronze furnace at MACHINE with five dirt in its slot 0, gives the player the upgrader and
 * aims at the machine's north face. Each test then puts materials in inventory slots 1 and 2,
 * calls syncInventory and uses the item on a block. The tests check the preview drawn before a
 * use, the swap to a steel furnace that keeps the dirt and takes the materials, a plain dirt block
 * becoming stone, and a use refused for missing materials with one notice per missing item.
 */
package dev.callara.milf.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.machines.MachineBlock;
import aztech.modern_industrialization.machines.MachineBlockEntity;

import com.mojang.blaze3d.vertex.VertexBuffer;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.highlight.HighlightRenderer;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFSounds;

import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J26: the MI upgrader swaps a machine for its upgrade per recipe, keeping the machine's data and taking the materials. */
class MIUpgraderItemTest {
    static final BlockPos MACHINE = new BlockPos(0, 1, 3);
    Inventory inventory;

    @BeforeEach
    void placeMachine() {
        // The world is started again before every test, so each test begins from the test pack
        // state and not from the previous test's blocks.
        Main.start(Path.of("src/test/resources/testpack"));
        Main.serverLevel.setBlockAndUpdate(MACHINE, MachineBlock.BRONZE_FURNACE.defaultBlockState());
        ((MachineBlockEntity) Main.serverLevel.getBlockEntity(MACHINE)).inventory.setStackInSlot(0, new ItemStack(Items.DIRT, 5));
        // The server player's inventory, which the tests fill with materials and then count to see
        // what the upgrade took.
        inventory = Main.serverPlayer.getInventory();
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.MI_UPGRADER.get()));
        // The tests pass the same north face to useItemOnBlock, so the preview and the use both
        // target this face.
        Main.lookAt(MACHINE, Direction.NORTH);
    }

    @Test
    void theMachineIsPreviewedThenUpgradedWithItsDataForTheMaterials() {
        // Three flint and one stick; the test later expects one flint and no sticks, so this
        // upgrade takes two flint and one stick.
        inventory.setItem(1, new ItemStack(Items.FLINT, 3));
        inventory.setItem(2, new ItemStack(Items.STICK));
        // The stacks are put straight into the inventory, so syncInventory runs before any frame
        // is drawn or the item is used.
        Main.syncInventory();

        // The outline count after one frame is the baseline; the second frame must leave it as it
        // was, so drawing the preview adds no block outline.
        Main.renderFrame(0);
        int outlines = Main.blockOutlines.size();
        GuiGraphics frame = Main.renderFrame(0);
        // The last draw of the frame is taken as the highlight: it must use the highlight shader
        // and have 24 vertices, four for each of a box's six faces, with the first one coloured
        // 0xFFF8E0BB.
        VertexBuffer.Draw highlight = VertexBuffer.draws.getLast();
        assertNotNull(highlight.shader());
        assertSame(HighlightRenderer.highlightShader, highlight.shader());
        assertEquals(24, highlight.vertices().size());
        assertEquals(0xFFF8E0BB, highlight.vertices().getFirst().color);
        assertEquals(outlines, Main.blockOutlines.size());
        // The preview GUI must show the upgrader texture, the steel furnace as the result item,
        // and the text "2", which equals the flint the use then takes (3 down to 1).
        assertTrue(frame.blits.stream().anyMatch(blit -> blit.texture().equals(MILostFavor.locate("textures/gui/mi_upgrader_gui.png"))));
        assertTrue(frame.items.stream().anyMatch(item -> item.stack().is(MachineBlock.STEEL_FURNACE.asItem())));
        assertTrue(frame.texts.stream().anyMatch(text -> text.text().equals("2")));

        Main.useItemOnBlock(MACHINE, Direction.NORTH);

        assertSame(MachineBlock.STEEL_FURNACE, Main.serverLevel.getBlockState(MACHINE).getBlock());
        MachineBlockEntity upgraded = (MachineBlockEntity) Main.serverLevel.getBlockEntity(MACHINE);
        // ItemStack.matches compares the item, the count and the components, so the five dirt must
        // have carried over into the new block entity unchanged.
        assertTrue(ItemStack.matches(new ItemStack(Items.DIRT, 5), upgraded.inventory.getStackInSlot(0)));
        assertEquals(1, inventory.countItem(Items.FLINT));
        assertEquals(0, inventory.countItem(Items.STICK));
        assertTrue(Main.serverLevel.sounds.stream().anyMatch(sound -> sound.sound() == MILFSounds.MI_UPGRADER));
        // The client level must also show the steel furnace, so the block change has reached the
        // client.
        assertSame(MachineBlock.STEEL_FURNACE, Main.clientLevel.getBlockState(MACHINE).getBlock());
    }

    @Test
    void aBlockWithoutABlockEntityIsUpgradedOnTheServer() {
        // The block east of the machine, (1, 1, 3), is plain dirt and has no block entity.
        BlockPos dirt = MACHINE.east();
        Main.serverLevel.setBlockAndUpdate(dirt, Blocks.DIRT.defaultBlockState());
        inventory.setItem(1, new ItemStack(Items.STICK));
        Main.syncInventory();
        Main.useItemOnBlock(dirt, Direction.NORTH);
        // One stick upgrades dirt to stone, and that stick is taken.
        assertSame(Blocks.STONE, Main.serverLevel.getBlockState(dirt).getBlock());
        assertEquals(0, inventory.countItem(Items.STICK));
    }

    @Test
    void missingMaterialsLeaveTheMachineAndEachShortfallIsNotified() {
        // One flint and no stick: against the two flint and one stick the upgrade needs, one flint
        // and one stick are missing.
        inventory.setItem(1, new ItemStack(Items.FLINT));
        Main.syncInventory();

        Main.useItemOnBlock(MACHINE, Direction.NORTH);
        // Six ticks run before the frame, so the notices must still be on screen after them.
        for (int tick = 0; tick < 6; tick++) Main.tick();

        assertSame(MachineBlock.BRONZE_FURNACE, Main.serverLevel.getBlockState(MACHINE).getBlock());
        assertEquals(1, inventory.countItem(Items.FLINT));
        assertFalse(Main.serverLevel.sounds.stream().anyMatch(sound -> sound.sound() == MILFSounds.MI_UPGRADER));
        GuiGraphics frame = Main.renderFrame(0);
        // Each shortfall shows as its own text, made of the key, the item's translation key and
        // the missing count (1 flint, 1 stick).
        assertTrue(frame.texts.stream().anyMatch(text -> text.text().contains("milf.mi_upgrader.missing_item(item.minecraft.flint, 1)")));
        assertTrue(frame.texts.stream().anyMatch(text -> text.text().contains("milf.mi_upgrader.missing_item(item.minecraft.stick, 1)")));
    }
}
