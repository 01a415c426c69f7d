/*
 * Checks the MI replacer against a row of three connected dirt blocks and one dirt block standing
 * apart, with stone held in the off hand. Before each test the world is started, the blocks are
 * placed and the replacer goes into the main hand. The tests read the preview highlight from the
 * latest vertex draw, then tick the world and read the group's blocks after each tick. They also
 * check what happens when the off hand holds too few blocks or is emptied partway through.
 * groupBlocks reports the blocks in the same order as GROUP.
 */
package dev.callara.milf.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.vertex.VertexBuffer;

import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J27: the MI replacer swaps a connected group of tagged blocks for the offhand block, one per tick, nearest first. */
class MIReplacerItemTest {
    // A row of three connected dirt blocks, and one more that touches none of them.
    static final List<BlockPos> GROUP = List.of(new BlockPos(-1, 0, 4), new BlockPos(0, 0, 4), new BlockPos(1, 0, 4));
    /**
     * At x = 3 there is a gap at x = 2, so this block touches none of the group.
     */
    static final BlockPos APART = new BlockPos(3, 0, 4);

    @BeforeEach
    void placeGroup() {
        Main.start(Path.of("src/test/resources/testpack"));
        GROUP.forEach(pos -> Main.serverLevel.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState()));
        Main.serverLevel.setBlockAndUpdate(APART, Blocks.DIRT.defaultBlockState());
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.MI_REPLACER.get()));
    }

    List<Block> groupBlocks() {
        return GROUP.stream().map(pos -> Main.serverLevel.getBlockState(pos).getBlock()).toList();
    }

    @Test
    void theGroupIsPreviewedThenReplacedOnePerTickNearestFirst() {
        Main.setHeld(InteractionHand.OFF_HAND, new ItemStack(Items.STONE, 4));
        // The player looks at the west end of the row, which is also the block the replacer is
        // used on below.
        Main.lookAt(GROUP.getFirst(), Direction.UP);

        Main.renderFrame(0);
        Main.renderFrame(0);
        // After two frames, the latest draw is taken as the highlight.
        VertexBuffer.Draw highlight = VertexBuffer.draws.getLast();
        // Three blocks at 24 vertices each give 72, so the block standing apart is not part of the
        // preview.
        assertEquals(3 * 24, highlight.vertices().size());
        // The first vertex must carry exactly this colour.
        assertEquals(0xFFBEADDF, highlight.vertices().getFirst().color);

        Main.useItemOnBlock(GROUP.getFirst(), Direction.UP);
        // Using the replacer changes nothing at once. The first tick below replaces the targeted
        // block, then its neighbour, then the far end.
        assertEquals(List.of(Blocks.DIRT, Blocks.DIRT, Blocks.DIRT), groupBlocks());
        Main.tick();
        assertEquals(List.of(Blocks.STONE, Blocks.DIRT, Blocks.DIRT), groupBlocks());
        Main.tick();
        assertEquals(List.of(Blocks.STONE, Blocks.STONE, Blocks.DIRT), groupBlocks());
        Main.tick();
        // A fourth tick runs to show nothing past the group is replaced.
        Main.tick();

        assertEquals(List.of(Blocks.STONE, Blocks.STONE, Blocks.STONE), groupBlocks());
        assertSame(Blocks.DIRT, Main.serverLevel.getBlockState(APART).getBlock());
        // Each of the three replaced blocks takes one stone, leaving 4 - 3 = 1.
        assertEquals(1, Main.serverPlayer.getOffhandItem().getCount());
        // Each replaced dirt block drops as its own item entity, giving three.
        assertEquals(3, Main.serverLevel.entities.stream().filter(entity -> entity instanceof ItemEntity item && item.getItem().is(Items.DIRT)).count());
    }

    @Test
    void tooFewOffhandBlocksReplaceNothing() {
        // Two stone are fewer than the group's three blocks.
        Main.setHeld(InteractionHand.OFF_HAND, new ItemStack(Items.STONE, 2));

        Main.useItemOnBlock(GROUP.get(1), Direction.UP);
        for (int tick = 0; tick < 4; tick++) Main.tick();

        assertEquals(List.of(Blocks.DIRT, Blocks.DIRT, Blocks.DIRT), groupBlocks());
        // Nothing is taken from the off hand when nothing is replaced.
        assertEquals(2, Main.serverPlayer.getOffhandItem().getCount());
    }

    @Test
    void theReplacingStopsWhenTheOffhandRunsOut() {
        Main.setHeld(InteractionHand.OFF_HAND, new ItemStack(Items.STONE, 3));

        // Targets the middle block, so it is the first to be replaced.
        Main.useItemOnBlock(GROUP.get(1), Direction.UP);
        Main.tick();
        // Emptying the off hand after one tick leaves the two outer blocks as dirt.
        Main.setHeld(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        for (int tick = 0; tick < 3; tick++) Main.tick();

        assertEquals(List.of(Blocks.DIRT, Blocks.STONE, Blocks.DIRT), groupBlocks());
    }
}
