package dev.callara.milf.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.registries.MILFBlocks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J33: the everburning roots heart and its tower, generated from the mod's placed feature. */
class EverburningRootsHeartTest {
    /** 14 above the floor of the world (-64). */
    static final BlockPos HEART = new BlockPos(0, -50, 0);
    static final Predicate<BlockState> SOLID_ROOTS = state -> state.is(MILFBlocks.EVERBURNING_ROOTS.get())
            || state.is(MILFBlocks.EVERBURNING_ROOTS_VEINS.get()) || state.is(MILFBlocks.EVERBURNING_ROOTS_VINE_BLOCK.get());

    @BeforeEach
    void startWorld() {
        Main.start(Path.of("src/test/resources/testpack"));
        // The surface of the column: the tower grows from above the heart to past it.
        Main.serverLevel.setBlockAndUpdate(new BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState());
    }

    /** The positions of the feature's columns (21 by 21 around the origin) from minY to maxY with a state that matches. */
    static List<BlockPos> find(Predicate<BlockState> which, int minY, int maxY) {
        List<BlockPos> found = new ArrayList<>();
        for (int x = -10; x <= 10; x++) for (int z = -10; z <= 10; z++) for (int y = minY; y <= maxY; y++) {
            if (which.test(Main.serverLevel.getBlockState(new BlockPos(x, y, z)))) found.add(new BlockPos(x, y, z));
        }
        return found;
    }

    static long count(Predicate<BlockState> which, int minY, int maxY) {
        return find(which, minY, maxY).size();
    }

    @Test
    void theFeatureBuildsTheHeartAtItsDepthAndATowerPastTheSurface() {
        assertTrue(Main.generateFeature(MILostFavor.locate("everburning_roots_heart"), BlockPos.ZERO));

        assertTrue(Main.serverLevel.getBlockState(HEART).is(MILFBlocks.EVERBURNING_ROOTS_HEART.get()));
        assertTrue(Main.clientLevel.getBlockState(HEART).is(MILFBlocks.EVERBURNING_ROOTS_HEART.get()));
        assertEquals(0, count(state -> state.is(MILFBlocks.EVERBURNING_ROOTS_HEART.get()), -40, 30));
        for (int y = -40; y <= 5; y++) assertTrue(count(SOLID_ROOTS, y, y) > 0, "tower layer " + y);
        // Solid roots end 15 layers below the tower's top, 22 above the surface.
        assertEquals(0, count(SOLID_ROOTS, 9, 30));

        // Vines hang on the faces of blocks around them, never in the air.
        List<BlockPos> vines = find(state -> state.is(MILFBlocks.EVERBURNING_ROOTS_VINE.get()), -64, 30);
        assertFalse(vines.isEmpty());
        for (BlockPos vine : vines) {
            BlockState state = Main.serverLevel.getBlockState(vine);
            List<Direction> faces = Stream.of(Direction.values()).filter(face -> state.getValue(MultifaceBlock.getFaceProperty(face))).toList();
            assertFalse(faces.isEmpty());
            for (Direction face : faces) assertFalse(Main.serverLevel.getBlockState(vine.relative(face)).isAir(), vine + " " + face);
        }
    }

    @Test
    void aProtectedBlockInTheHeartBoxPlacesNothing() {
        BlockPos corner = HEART.offset(10, 9, 10);
        Main.serverLevel.setBlockAndUpdate(corner, Blocks.BEDROCK.defaultBlockState());

        assertFalse(Main.generateFeature(MILostFavor.locate("everburning_roots_heart"), BlockPos.ZERO));

        assertEquals(2, count(state -> !state.isAir(), -64, 30));
        assertTrue(Main.serverLevel.getBlockState(corner).is(Blocks.BEDROCK));
    }
}
