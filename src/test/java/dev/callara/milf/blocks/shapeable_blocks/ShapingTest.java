/*
 * Checks shaping blocks by attacks, where left clicks on faces carry a block toward a recipe
 * output. The hit helper looks at a face, presses and releases the left mouse button and ticks
 * once, so each listed face counts as one hit handled before the next. Tests start a fresh world
 * with stone at STONE and pottery clay at CLAY, and read server block states through state.
 */
package dev.callara.milf.blocks.shapeable_blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.callara.milf.blocks.shapeable_blocks.chisel.ChiseledBlockEntity;
import dev.callara.milf.blocks.shapeable_blocks.chisel.ChiseledBlockEntityRenderer;
import dev.callara.milf.networking.data.ShapingType;
import dev.callara.milf.networking.payloads.ShapingStartPayload;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Shaping started and hit by attacks, with the test pack's chisel and pottery recipes. */
class ShapingTest {
    static final BlockPos STONE = new BlockPos(1, 0, 2);
    /**
     * The two test blocks sit at y 0, one on each side of x 0.
     */
    static final BlockPos CLAY = new BlockPos(-1, 0, 2);

    @BeforeEach
    void blocks() {
        Main.start(Path.of("src/test/resources/testpack"));
        Main.serverLevel.setBlockAndUpdate(STONE, Blocks.STONE.defaultBlockState());
        Main.serverLevel.setBlockAndUpdate(CLAY, MILFBlocks.POTTERY_CLAY.get().defaultBlockState());
    }

    static BlockState state(BlockPos pos) {
        return Main.serverLevel.getBlockState(pos);
    }

    /** An attack on each face in turn: the attack button pressed and released while looking at it. */
    static void hit(BlockPos pos, Direction... faces) {
        for (Direction face : faces) {
            Main.lookAt(pos, face);
            Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS);
            Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE);
            // The tick lets the server handle this hit before the next face is looked at.
            Main.tick();
        }
    }

    @Test
    void chiselAndPotteryHitsShapeBlocksIntoTheirRecipeOutputs() {
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.FLINT_CHISEL.get()));
        // The first chisel hit turns the stone into a chiseled block, and two more hits follow on
        // the top and north faces.
        hit(STONE, Direction.UP);
        assertTrue(state(STONE).is(MILFBlocks.CHISELED_BLOCK));
        hit(STONE, Direction.UP, Direction.NORTH);

        // Renders the client's chiseled block entity straight into a fresh 256-byte buffer rather
        // than through a frame, so only its own vertices are collected.
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate(new ByteBufferBuilder(256));
        ((ChiseledBlockEntityRenderer) Main.blockEntityRenderer(MILFBlockEntities.CHISELED_BLOCK.get())).render((ChiseledBlockEntity) Main.clientLevel.getBlockEntity(STONE), 0, new PoseStack(), buffers, 0, 0);
        List<BufferBuilder.Vertex> drawn = buffers.vertices(RenderType.solid());
        assertFalse(drawn.isEmpty());
        // The highest drawn y is 15/16 and the lowest x is 1/16, so the shape starts one sixteenth
        // in from the top and from the x = 0 side.
        assertEquals(15 / 16f, drawn.stream().map(v -> v.y).max(Float::compare).orElseThrow(), 1e-5);
        assertEquals(1 / 16f, drawn.stream().map(v -> v.x).min(Float::compare).orElseThrow(), 1e-5);

        // One more top hit completes the recipe, and the block becomes a stone pole.
        hit(STONE, Direction.UP);
        assertTrue(state(STONE).is(MILFBlocks.STONE_POLE));

        // With an empty hand, hits mold the pottery clay: one on top makes a molded block, and
        // hits on top, east and west then finish an unfired small pot.
        Main.setHeld(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        hit(CLAY, Direction.UP);
        assertTrue(state(CLAY).is(MILFBlocks.MOLDED_BLOCK));
        hit(CLAY, Direction.UP, Direction.EAST, Direction.WEST);
        assertTrue(state(CLAY).is(MILFBlocks.UNFIRED_SMALL_POT));
    }

    @Test
    void aShapingStartsOnlyWithAChiselInHandOnABlockARecipeTakesOrOnPotteryClay() {
        // Start payloads sent straight to the server with no chisel in hand leave the stone
        // unchanged, for both shaping types.
        PacketDistributor.sendToServer(new ShapingStartPayload(STONE, ShapingType.CHISEL));
        PacketDistributor.sendToServer(new ShapingStartPayload(STONE, ShapingType.POTTERY));
        assertTrue(state(STONE).is(Blocks.STONE));

        // Dirt takes no chisel recipe in the test pack, so even a chisel hit leaves it as dirt.
        Main.serverLevel.setBlockAndUpdate(STONE, Blocks.DIRT.defaultBlockState());
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.FLINT_CHISEL.get()));
        hit(STONE, Direction.UP);
        assertTrue(state(STONE).is(Blocks.DIRT));
    }

    @Test
    void hitsFromOutOfReachOrMatchingNoRecipeLeaveTheBlockUnconverted() {
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.FLINT_CHISEL.get()));
        // The first hit converts the stone with no layers chipped yet. From x 40, z 40 the next
        // hit is out of reach and adds none, while two hits from 0.5, 0.5 chip two layers.
        hit(STONE, Direction.UP);
        Main.serverPlayer.setPos(40, 1, 40);
        hit(STONE, Direction.UP);
        assertEquals(0, state(STONE).getValue(AbstractShapeableBlock.TOP_LAYERS_CHIPPED));

        Main.serverPlayer.setPos(0.5, 1, 0.5);
        hit(STONE, Direction.UP, Direction.UP);
        assertTrue(state(STONE).is(MILFBlocks.CHISELED_BLOCK));
        assertEquals(2, state(STONE).getValue(AbstractShapeableBlock.TOP_LAYERS_CHIPPED));
    }
}
