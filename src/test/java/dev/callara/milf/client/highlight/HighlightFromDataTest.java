package dev.callara.milf.client.highlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.machines.MachineBlock;

import com.alessandro.astages.api.holder.AHolder;
import com.alessandro.astages.api.util.AStagesUtils;
import com.mojang.blaze3d.vertex.VertexBuffer;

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

/** J30: a looked-at block with a highlight colour group (data map) is outlined in the group's colour, item and stage gated. */
class HighlightFromDataTest {
    static final BlockPos STONE = new BlockPos(0, 1, 3);
    static final BlockPos MACHINE = new BlockPos(1, 1, 3);

    @BeforeEach
    void placeBlocks() {
        Main.start(Path.of("src/test/resources/testpack"));
        Main.serverLevel.setBlockAndUpdate(STONE, Blocks.STONE.defaultBlockState());
        Main.serverLevel.setBlockAndUpdate(MACHINE, MachineBlock.STEEL_FURNACE.defaultBlockState());
    }

    /**
     * Looks at the block for a tick and draws two frames (the first lets the HUD layers drop what other items
     * highlighted); true when the mod's highlight replaced the vanilla outline.
     */
    boolean highlightedAt(BlockPos pos) {
        Main.lookAt(pos, Direction.NORTH);
        Main.tick();
        Main.renderFrame(0);
        int outlines = Main.blockOutlines.size();
        Main.renderFrame(0);
        return Main.blockOutlines.size() == outlines;
    }

    @Test
    void aGroupsItemInHandHighlightsTheBlockInItsColour() {
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT));
        assertTrue(highlightedAt(STONE));
        assertEquals(0xFF00FF00, VertexBuffer.draws.getLast().vertices().getFirst().color);

        Main.setHeld(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertFalse(highlightedAt(STONE));
    }

    @Test
    void aGroupsStageIsNeededForItsHighlight() {
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT));
        assertTrue(highlightedAt(STONE));
        assertFalse(highlightedAt(MACHINE));

        AStagesUtils.addStage(AHolder.player(Main.serverPlayer), "mi_machines");
        assertTrue(highlightedAt(MACHINE));
        assertEquals(0xFF4080FF, VertexBuffer.draws.getLast().vertices().getFirst().color);
    }
}
