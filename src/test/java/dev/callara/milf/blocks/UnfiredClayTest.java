/*
 * Restarts the host before each test and drives the mod's unfired clay blocks through a player's
 * uses around one position, with helpers taken from the fire-pit test. Blocks set over a lit pit
 * must turn into their firing output after 200 ticks, being half done at 100, while a block with
 * no such recipe stays as it is. Other tests press items into unfired molds, join two anvil-mold
 * halves, and load unfired plates onto a fire-pit plate that then fires them. Where a change must
 * reach the client, the client level is checked as well as the server.
 */
package dev.callara.milf.blocks;

import static dev.callara.milf.blocks.fire_pit.FirePitTest.litPit;
import static dev.callara.milf.blocks.fire_pit.FirePitTest.place;
import static dev.callara.milf.blocks.fire_pit.FirePitTest.tick;
import static dev.callara.milf.blocks.fire_pit.FirePitTest.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired.UnfiredMoldBaseBlockEntity;
import dev.callara.milf.blocks.clay_molds.small.fire_pit.FirePitPlateBlockEntity;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J4-J7: unfired clay pressed, joined and fired over a lit fire pit. */
class UnfiredClayTest {
    /**
     * A block used on the pit lands one above it, which above() reads. A block placed directly
     * sits at this position.
     */
    static final BlockPos PIT = new BlockPos(0, 1, 2);

    /**
     * A fresh start per test, since every test builds at the same positions and would otherwise
     * see the last test's blocks.
     */
    @BeforeEach
    void startWorld() {
        Main.start(Path.of("src/test/resources/testpack"));
    }

    static BlockState above(BlockPos pos) {
        return Main.serverLevel.getBlockState(pos.above());
    }

    @Test
    void unfiredBlocksOverALitPitBecomeTheirPitFiringOutput() {
        // The pits sit two apart along east, so each unfired block has a free block between it and
        // the next.
        BlockPos bloomeryPit = PIT.east(2);
        BlockPos kilnPit = PIT.east(4);
        for (BlockPos pit : new BlockPos[]{PIT, bloomeryPit, kilnPit}) litPit(pit);
        use(PIT, new ItemStack(MILFBlocks.UNFIRED_CLAY_MOLD_BASE));
        use(bloomeryPit, new ItemStack(MILFBlocks.UNFIRED_BLOOMERY_BASE));
        use(kilnPit, new ItemStack(MILFBlocks.UNFIRED_KILN));
        // The facing is read before firing so that a later check can show the kiln keeps it when
        // it replaces the unfired block.
        Direction facing = above(kilnPit).getValue(BlockStateProperties.HORIZONTAL_FACING);

        tick(100);
        // 100 of the 200 firing ticks gives 0.5, within 0.01. The block entity is fetched here,
        // before firing replaces the block.
        assertEquals(0.5f, ((UnfiredBlockEntity) Main.serverLevel.getBlockEntity(bloomeryPit.above())).getCurrentProgress(), 0.01f);
        tick(100);
        // A firing output can be a plain block, as with dirt here, or a mod block, as with the
        // kiln.
        assertTrue(above(bloomeryPit).is(Blocks.DIRT));
        assertTrue(above(kilnPit).is(MILFBlocks.KILN.get()));
        assertEquals(facing, above(kilnPit).getValue(BlockStateProperties.HORIZONTAL_FACING));
        assertTrue(above(PIT).is(Blocks.STONE));
        // The client level must show stone too, so the replacement has to be sent to the client,
        // not only set on the server.
        assertTrue(Main.clientLevel.getBlockState(PIT.above()).is(Blocks.STONE));
    }

    @Test
    void aBlockWithoutAPitFiringRecipeStaysAsItIs() {
        litPit(PIT);
        use(PIT, new ItemStack(MILFBlocks.UNFIRED_CLAY_MOLD_INGOT));
        // 250 ticks, more than the 200 that fire the other blocks, and still no change.
        tick(250);
        assertTrue(above(PIT).is(MILFBlocks.UNFIRED_CLAY_MOLD_INGOT.get()));
    }

    @Test
    void stoneRodsPressedIntoAMoldBaseMakeTheRodMold() {
        place(PIT, MILFBlocks.UNFIRED_CLAY_MOLD_BASE);
        // Four rods: this use presses one, and the three uses of the rest of the held stack empty
        // the hand.
        use(PIT, new ItemStack(MILFItems.STONE_ROD.get(), 4));
        for (int i = 0; i < 3; i++) use(PIT, Main.serverPlayer.getMainHandItem());
        assertTrue(Main.serverPlayer.getMainHandItem().isEmpty());
        assertTrue(Main.serverLevel.getBlockState(PIT).is(MILFBlocks.UNFIRED_CLAY_MOLD_ROD.get()));
        assertTrue(Main.clientLevel.getBlockState(PIT).is(MILFBlocks.UNFIRED_CLAY_MOLD_ROD.get()));

        // The render log is cleared first so the count covers only this frame. All four rods must
        // be drawn on the new rod mold.
        Minecraft.getInstance().getItemRenderer().rendered.clear();
        Main.renderFrame(0);
        assertEquals(4, Minecraft.getInstance().getItemRenderer().rendered.stream().filter(r -> r.stack().is(MILFItems.STONE_ROD.get())).count());
    }

    @Test
    void flintPressedIntoAPlateMakesTheAxeMoldWithoutTheOldBlockEntityOrADrop() {
        place(PIT, MILFBlocks.UNFIRED_CLAY_PLATE);
        use(PIT, new ItemStack(Items.FLINT));
        assertTrue(Main.serverLevel.getBlockState(PIT).is(MILFBlocks.UNFIRED_CLAY_MOLD_AXE.get()));
        // No block entity stays at the spot and no item entity spawns, so the plate's flint
        // neither lingers in storage nor drops.
        assertNull(Main.serverLevel.getBlockEntity(PIT));
        assertTrue(Main.serverLevel.entities.stream().noneMatch(e -> e instanceof ItemEntity));
    }

    @Test
    void anItemNoImpressionRecipeAcceptsIsRefused() {
        place(PIT, MILFBlocks.UNFIRED_CLAY_MOLD_BASE);
        use(PIT, new ItemStack(Items.FLINT));
        // A refused item stays in hand and the base's slot 0 stays empty.
        assertTrue(Main.serverPlayer.getMainHandItem().is(Items.FLINT));
        assertTrue(((UnfiredMoldBaseBlockEntity) Main.serverLevel.getBlockEntity(PIT)).getItemHandler().getStackInSlot(0).isEmpty());
    }

    @Test
    void aSecondAnvilMoldHalfCompletesTheMoldAndIsUsedUp() {
        place(PIT, MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF);
        assertTrue(Main.serverLevel.getBlockState(PIT).is(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF.get()));
        use(PIT, new ItemStack(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF));
        assertTrue(Main.serverLevel.getBlockState(PIT).is(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_FULL.get()));
        // The held stack was one half, so joining uses it up.
        assertTrue(Main.serverPlayer.getMainHandItem().isEmpty());
    }

    @Test
    void anUnfiredPlateOnAPitGoesOnTheFirePitPlateAndIsFired() {
        place(PIT, MILFBlocks.FIRE_PIT);
        use(PIT, new ItemStack(Items.OAK_LOG));
        // Five plates over five uses leave one in hand, so the fire-pit plate took four.
        use(PIT, new ItemStack(MILFBlocks.UNFIRED_CLAY_PLATE, 5));
        for (int i = 0; i < 4; i++) use(PIT, Main.serverPlayer.getMainHandItem());
        assertTrue(above(PIT).is(MILFBlocks.FIRE_PIT_PLATE.get()));
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());

        use(PIT, new ItemStack(Items.FLINT_AND_STEEL));
        // The block entity is fetched after lighting. From then on the plates count firing
        // progress per slot.
        FirePitPlateBlockEntity plate = (FirePitPlateBlockEntity) Main.serverLevel.getBlockEntity(PIT.above());
        tick(100);
        // Slot 3 is the last of the four filled slots; it is half fired after 100 of the 200
        // ticks.
        assertEquals(0.5f, plate.getCurrentProgress(3), 0.01f);
        tick(100);
        // After the full 200 ticks, every progress slot must hold a fired clay plate.
        for (int slot = 0; slot < plate.getProgressSlots(); slot++) {
            assertTrue(plate.getItemHandler().getStackInSlot(slot).is(MILFBlocks.CLAY_PLATE.asItem()));
        }
    }
}
