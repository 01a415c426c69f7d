/*
 * Checks the kiln, the bloomery base and the clay crucible when each stands on a lit fire pit, and
 * checks that the pot bellows renders, all by simulated use on a fresh test-pack world. The fire
 * pit test's static helpers do the work: litPit prepares the pit at PIT, use clicks a position's
 * top face with a held stack so a block item lands one above it, and tick advances the world. As a
 * result, anything placed on the pit sits at ABOVE, and a crucible placed on the kiln sits at
 * ABOVE.above().
 */
package dev.callara.milf.blocks.kiln;

import static dev.callara.milf.blocks.fire_pit.FirePitTest.litPit;
import static dev.callara.milf.blocks.fire_pit.FirePitTest.place;
import static dev.callara.milf.blocks.fire_pit.FirePitTest.tick;
import static dev.callara.milf.blocks.fire_pit.FirePitTest.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import dev.callara.milf.blocks.bloomery.fired.BloomeryBaseBlockEntity;
import dev.callara.milf.blocks.clay_molds.AbstractCastableMoldBlockEntity;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlock;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlockEntity;
import dev.callara.milf.blocks.kiln.fired.KilnBlock;
import dev.callara.milf.blocks.kiln.fired.KilnBlockEntity;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J10-J12, J15: the kiln, the bloomery base and the clay crucible over a lit fire pit, and the pot bellows. */
class KilnBloomeryCrucibleTest {
    static final BlockPos PIT = new BlockPos(0, 1, 2);
    /**
     * This is where a block item used on the pit's top face ends up.
     */
    static final BlockPos ABOVE = PIT.above();

    @BeforeEach
    void startWorld() {
        // Each test starts on a new world, so the pit and blocks from one test never carry into
        // another.
        Main.start(Path.of("src/test/resources/testpack"));
    }

    @Test
    void theKilnSmeltsItsItemAndHeatsTheCrucibleOnIt() {
        litPit(PIT);
        use(PIT, new ItemStack(MILFBlocks.KILN));
        KilnBlockEntity kiln = (KilnBlockEntity) Main.serverLevel.getBlockEntity(ABOVE);
        // Two dirt are held and the first use inserts one. The second click, on the north face
        // with the remaining dirt, must not add any more, so the slot count stays at 1.
        use(ABOVE, new ItemStack(Items.DIRT, 2));
        Main.useItemOnBlock(ABOVE, Direction.NORTH);
        assertEquals(1, kiln.getItemHandler().getStackInSlot(0).getCount());
        // Progress is near half after 10 ticks and charcoal is in slot 0 after 21 in total, so a
        // kiln over a lit pit finishes in about 20 ticks.
        tick(10);
        assertEquals(0.5f, kiln.getCurrentProgress(), 0.06f);
        tick(11);
        assertTrue(kiln.getItemHandler().getStackInSlot(0).is(Items.CHARCOAL));

        // The crucible is used on the kiln's top face, so it lands at ABOVE.above() and reads
        // KILN_PART true.
        use(ABOVE, new ItemStack(MILFBlocks.CLAY_CRUCIBLE));
        ClayCrucibleBlockEntity crucible = (ClayCrucibleBlockEntity) Main.serverLevel.getBlockEntity(ABOVE.above());
        assertTrue(crucible.getBlockState().getValue(ClayCrucibleBlock.KILN_PART));
        // Flint and then two sticks go into the crucible, the second stick from the same stack in
        // hand. After 12 ticks the kiln reports CONTAINS_BLOCK and the crucible holds 100 of lava.
        use(ABOVE.above(), new ItemStack(Items.FLINT));
        use(ABOVE.above(), new ItemStack(Items.STICK, 2));
        use(ABOVE.above(), Main.serverPlayer.getMainHandItem());
        tick(12);
        assertTrue(Main.serverLevel.getBlockState(ABOVE).getValue(KilnBlock.CONTAINS_BLOCK));
        assertTrue(crucible.getFluidTank().getFluid().is(Fluids.LAVA));
        assertEquals(100, crucible.getFluidTank().getFluidAmount());
    }

    @Test
    void theBloomeryTurnsOreAndCoalIntoItsOutputAndRefusesOtherFuel() {
        litPit(PIT);
        use(PIT, new ItemStack(MILFBlocks.BLOOMERY_BASE));
        BloomeryBaseBlockEntity bloomery = (BloomeryBaseBlockEntity) Main.serverLevel.getBlockEntity(ABOVE);
        // The bloomery refuses a stick, which stays in the player's hand.
        use(ABOVE, new ItemStack(Items.STICK));
        assertTrue(Main.serverPlayer.getMainHandItem().is(Items.STICK));
        // Two dirt go in over two uses, then one coal. Progress is above zero after 5 ticks, and
        // by 11 the output has dropped into the world as an iron bloom item entity while slot 1 is
        // empty.
        use(ABOVE, new ItemStack(Items.DIRT, 2));
        use(ABOVE, Main.serverPlayer.getMainHandItem());
        use(ABOVE, new ItemStack(Items.COAL));
        tick(5);
        assertTrue(bloomery.getCurrentProgress() > 0);
        tick(6);
        assertTrue(Main.serverLevel.entities.stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(MILFItems.IRON_BLOOM.get())));
        assertTrue(bloomery.getItemHandler().getStackInSlot(1).isEmpty());
    }

    @Test
    void theCrucibleMeltsOverTheFirePitAndTheKilnDoesNothingWithoutHeat() {
        litPit(PIT);
        // Shift is held on both the server and client players for this placement only, and a
        // crucible placed this way reads DIRT true; shift is released before the later uses.
        Main.serverPlayer.setShiftKeyDown(true);
        Main.clientPlayer.setShiftKeyDown(true);
        use(PIT, new ItemStack(MILFBlocks.CLAY_CRUCIBLE));
        Main.serverPlayer.setShiftKeyDown(false);
        Main.clientPlayer.setShiftKeyDown(false);
        ClayCrucibleBlockEntity crucible = (ClayCrucibleBlockEntity) Main.serverLevel.getBlockEntity(ABOVE);
        assertTrue(crucible.getBlockState().getValue(ClayCrucibleBlock.DIRT));
        // With flint and charcoal inside, progress is near half, within 0.11, after 5 ticks. After
        // 11 the crucible holds 250 of lava and its input slot 0 is empty.
        use(ABOVE, new ItemStack(Items.FLINT));
        use(ABOVE, new ItemStack(Items.CHARCOAL));
        tick(5);
        assertEquals(0.5f, crucible.getCurrentProgress(), 0.11f);
        tick(6);
        assertTrue(crucible.getFluidTank().getFluid().is(Fluids.LAVA));
        assertEquals(250, crucible.getFluidTank().getFluidAmount());
        assertTrue(crucible.getItemHandler().getStackInSlot(0).isEmpty());

        // Breaking the crucible drops it as an item entity. The first crucible stack among the
        // level's entities is taken, and orElseThrow fails the test if none dropped.
        Main.breakBlock(ABOVE);
        ItemStack crucibleItem = Main.serverLevel.entities.stream().filter(e -> e instanceof ItemEntity item && item.getItem().is(MILFBlocks.CLAY_CRUCIBLE.asItem()))
                .map(e -> ((ItemEntity) e).getItem()).findFirst().orElseThrow();
        // Using that dropped crucible on an axe mold at x 8 moves all 250 of lava into the mold's
        // tank, which shows the lava stayed with the item.
        BlockPos mold = new BlockPos(8, 1, 2);
        place(mold, MILFBlocks.CLAY_MOLD_AXE);
        use(mold, crucibleItem);
        assertEquals(250, ((AbstractCastableMoldBlockEntity) Main.serverLevel.getBlockEntity(mold)).getFluidTank().getFluidAmount());

        // A kiln at x 4 with no pit under it still holds its dirt after 30 ticks, longer than the
        // roughly 20 a heated kiln needed.
        BlockPos cold = new BlockPos(4, 1, 2);
        place(cold, MILFBlocks.KILN);
        use(cold, new ItemStack(Items.DIRT));
        tick(30);
        assertTrue(Main.serverLevel.getBlockEntity(cold) instanceof KilnBlockEntity kiln && kiln.getItemHandler().getStackInSlot(0).is(Items.DIRT));
    }

    @Test
    void thePotBellowsIsPlacedAndDrawn() {
        BlockPos pos = new BlockPos(6, 1, 2);
        place(pos, MILFBlocks.POT_BELLOWS);
        // One frame must leave vertices in the cutout render type's buffer, which shows that the
        // placed bellows is drawn.
        Main.renderFrame(0);
        assertFalse(Minecraft.getInstance().renderBuffers().bufferSource().vertices(RenderType.cutout()).isEmpty());
    }
}
