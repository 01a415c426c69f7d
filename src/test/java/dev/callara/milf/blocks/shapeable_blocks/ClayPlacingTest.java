/*
 * Checks placing clay balls on blocks under the test pack's placement recipes, where each ball
 * adds to a molded block until it becomes the full clay block. Each test starts a fresh world with
 * stone at FLOOR, then uses the held stack on the top face of FLOOR or MOLDED. The layer count is
 * read at MOLDED through topLayersChipped.
 */
package dev.callara.milf.blocks.shapeable_blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.blocks.shapeable_blocks.clay.MoldedBlockEntity;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Clay balls used on blocks, with the test pack's world-placement recipes (four balls make a clay block). */
class ClayPlacingTest {
    static final BlockPos FLOOR = new BlockPos(0, 0, 2);
    /**
     * A clay ball used on FLOOR's top face places its molded block here.
     */
    static final BlockPos MOLDED = FLOOR.above();

    @BeforeEach
    void stoneFloor() {
        Main.start(Path.of("src/test/resources/testpack"));
        Main.serverLevel.setBlockAndUpdate(FLOOR, Blocks.STONE.defaultBlockState());
    }

    int topLayersChipped() {
        // getValue throws if the block at MOLDED lacks this property, so call this only while a
        // shapeable block stands there.
        return Main.serverLevel.getBlockState(MOLDED).getValue(AbstractShapeableBlock.TOP_LAYERS_CHIPPED);
    }

    @Test
    void clayBallsPlaceAMoldedBlockAndFillItUpToTheTargetBlock() {
        // From five balls, the first places a molded block with 12 layers chipped. Each later use
        // takes 4 off, going 12, 8, 4, and the fourth use turns it into the pottery clay block,
        // leaving one ball.
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.POTTERY_CLAY_BALL.get(), 5));
        Main.useItemOnBlock(FLOOR, Direction.UP);
        assertTrue(Main.serverLevel.getBlockState(MOLDED).is(MILFBlocks.MOLDED_BLOCK));
        assertEquals(12, topLayersChipped());
        // The client's block entity must report pottery clay as its input block, so the input was
        // synced.
        assertTrue(((MoldedBlockEntity) Main.clientLevel.getBlockEntity(MOLDED)).getCurrentInputBlockState().is(MILFBlocks.POTTERY_CLAY));

        Main.useItemOnBlock(MOLDED, Direction.UP);
        assertEquals(8, topLayersChipped());
        Main.useItemOnBlock(MOLDED, Direction.UP);
        assertEquals(4, topLayersChipped());
        Main.useItemOnBlock(MOLDED, Direction.UP);
        assertTrue(Main.serverLevel.getBlockState(MOLDED).is(MILFBlocks.POTTERY_CLAY));
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
    }

    @Test
    void onlyAPlaceableClayBallOfTheMoldedBlocksOwnClayPlaces() {
        // Flint is not placeable clay, so nothing appears and all four stay in hand.
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT, 4));
        Main.useItemOnBlock(FLOOR, Direction.UP);
        assertTrue(Main.serverLevel.getBlockState(MOLDED).isAir());
        assertEquals(4, Main.serverPlayer.getMainHandItem().getCount());

        // A molded block started with pottery clay refuses fire clay balls: its layers stay at 12
        // and both fire clay balls remain.
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.POTTERY_CLAY_BALL.get()));
        Main.useItemOnBlock(FLOOR, Direction.UP);
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.FIRE_CLAY_BALL.get(), 2));
        Main.useItemOnBlock(MOLDED, Direction.UP);
        assertEquals(12, topLayersChipped());
        assertEquals(2, Main.serverPlayer.getMainHandItem().getCount());
    }
}
