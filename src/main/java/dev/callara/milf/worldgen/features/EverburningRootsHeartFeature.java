/*
 * Carves a buried, roughly spherical heart of everburning root blocks under the feature origin. It
 * then grows a tapering, spiralling tower of the same blocks from just above that heart to past
 * the surface. place works out two anchors: the heart center, 14 blocks above the minimum build
 * height, and the surface position from the worldgen heightmap. The tower is built only if the
 * heart succeeded. The heart first checks its whole box and places nothing if any block there is
 * protected, while the tower writes block by block and skips positions that checkStemState
 * rejects. Both stages scatter multiface vines on air cells that touch an attachable face.
 */
package dev.callara.milf.worldgen.features;

import com.mojang.serialization.Codec;

import dev.callara.milf.blocks.everburning.EverburningRootsBlock;
import dev.callara.milf.blocks.everburning.EverburningRootsVineMultifaceBlock;
import dev.callara.milf.registries.MILFBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.Fluids;

public class EverburningRootsHeartFeature extends Feature<NoneFeatureConfiguration> {
    public EverburningRootsHeartFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    /**
     * Vertical half-extent of the heart box; the horizontal half-extent is a separate hardcoded
     * 10, so the scanned box is 21 by 19 by 21.
     */
    private static final int OUTER_RADIUS = 9;

    /**
     * Tower filter for safeSetBlock: the existing block may be replaced only when it is air,
     * water, or azalea-root-replaceable and not feature-protected.
     */
    private boolean checkStemState(BlockState state) {
        return (
        		(!state.is(BlockTags.FEATURES_CANNOT_REPLACE)
        		&& state.is(BlockTags.AZALEA_ROOT_REPLACEABLE))
                || (state.isAir())
                || state.is(Blocks.WATER)
        );
    }
    
    /**
     * Any block outside the feature-protected tag passes, so the heart overwrites most terrain and
     * fails only on protected blocks.
     */
    private boolean checkHeartState(BlockState state) {
        return !state.is(BlockTags.FEATURES_CANNOT_REPLACE) || state.isAir();
    }
    
    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos worldOriginY0 = context.origin();
        int x = worldOriginY0.getX();
        int z = worldOriginY0.getZ();
        int yMin = level.getMinBuildHeight();
        
        // Only the column's top height is taken from this query, and it becomes the upper anchor
        // of the tower.
        BlockPos surfaceCenter =
        		level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE_WG
        		, new BlockPos(x, yMin, z));
        
        // Puts the heart center 14 above the minimum build height, so its box spans from 5 to 23
        // above the floor of the world.
        int heartY = yMin + OUTER_RADIUS + 5;
        BlockPos heartCenter = new BlockPos(x, heartY, z);
        RandomSource rng = context.random();

        boolean placedHeart = tryPlaceHeart(level, heartCenter, rng);

        if (placedHeart) {
        	// The tower base is 7 above the heart center, overlapping the top layers of the heart
        	// box; its result is ignored, and place reports success once the heart is in.
        	tryPlaceSurfacePart(level, surfaceCenter, heartCenter.above(7), rng);
        	return true;
        }
        return false;
    }
    
    
    /**
     * Horizontal placement comes from heartOrigin; surfaceOrigin contributes only its Y.
     */
    private boolean tryPlaceSurfacePart(WorldGenLevel level, BlockPos surfaceOrigin, BlockPos heartOrigin, RandomSource rng) {
        int outerRadius = 10;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The tower reaches 22 above the surface; a base at y -43 and a surface at 70 give 135
        // layers. If the surface is more than 22 below the base, the height is negative and the
        // loop never runs.
        int towerHeight = surfaceOrigin.getY() - heartOrigin.getY() + 22;

        // Spiral shape randomness (passed to getSpiralFloat())
        float swirliness = 0.5f - rng.nextFloat();
        float swirlesPerBlock = 0.05f - rng.nextFloat() / 10f;
        // RandomSource.nextInt with two arguments excludes the upper bound, so this is -1 or 0 and
        // the spiral radius is 3.5 or 4.5.
        int baseRadius = rng.nextInt(-1,1);
        for (int dx = -outerRadius; dx <= outerRadius; dx++) {
            for (int dz = -outerRadius; dz <= outerRadius; dz++) {
                for (int dy = 0; dy <= towerHeight; dy++) {
	                    // The +5.109 and +0.1 shift the random ranges to a drift of about 4.6 to
	                    // 5.6 blocks and a twist of 0.05 to 0.15 radians per block.
	                    float spiralDepth = getSpiralFloat(
	                    		dx, dy, dz, towerHeight,
	                    		4.5f + baseRadius, 5.109f + swirliness, 0.1f + swirlesPerBlock);
                        cursor.set(
                        		heartOrigin.getX() + dx
                        		, heartOrigin.getY() + dy
                        		, heartOrigin.getZ() + dz);
                        
	                    if (spiralDepth <= 0f) {
	                    	// Outside the spiral only about one cell in ninety gets a vine
	                    	// attempt, and it lands only on air next to an attachable face.
	                    	if (rng.nextFloat() < 0.0109d)
	                    		tryPlaceVine(level, cursor);
	                    }
	                    else {
	                        // Tower outer layer vines
	                        BlockState state;
	                        // The thin rim, with values up to 0.5, is always vine block, and
	                        // deeper cells still become vine block 31 percent of the time. At the
	                        // base with radius 4.5, a cell 2 blocks from the axis gives 1 - 2/4.5
	                        // ≈ 0.56, so it becomes roots unless the roll hits, and the axis
	                        // itself gives 1, so veins.
	                        if (spiralDepth <= 0.5d || rng.nextFloat() <= 0.3109d) {
	                            // Waterlogged is taken from the cell before writing, so vines
	                            // placed into water keep the water.
	                            boolean isInWater = level.getFluidState(cursor).getType() == Fluids.WATER;
	                            state = MILFBlocks.EVERBURNING_ROOTS_VINE_BLOCK.get()
	                                    .defaultBlockState().setValue(EverburningRootsBlock.WATERLOGGED, isInWater);
	                        }
	                        // Tower roots
	                        else if (spiralDepth <= 0.8d) {
	                            boolean isInWater = level.getFluidState(cursor).getType() == Fluids.WATER;
	                            state = MILFBlocks.EVERBURNING_ROOTS.get()
	                                    .defaultBlockState().setValue(EverburningRootsBlock.WATERLOGGED, isInWater);
	                        } else {
	                            // Tower inner core state
	                            state = MILFBlocks.EVERBURNING_ROOTS_VEINS.get().defaultBlockState();
	                        }
	                        // Cells outside checkStemState's set keep their block, so the tower
	                        // grows around them instead of aborting.
	                        safeSetBlock(level, cursor.immutable(), state, this::checkStemState);
	                    }
                }
            }
        }
        return true;
    }

	/**
	 * Returns false with the level untouched when the pre-check finds a blocker; otherwise it
	 * fills the shape and always returns true.
	 */
	private boolean tryPlaceHeart(WorldGenLevel level, BlockPos center, RandomSource rng) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        
        int outerRadius = 10;
        
        // Check that all positions are replaceable before generating
        for (int dx = -outerRadius; dx <= outerRadius; dx++) {
            for (int dz = -outerRadius; dz <= outerRadius; dz++) {
                // Every cell is checked before any write, so one protected block cancels the whole
                // heart.
                for (int dy = -OUTER_RADIUS; dy <= OUTER_RADIUS; dy++) {
                        cursor.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                        BlockState testState = level.getBlockState(cursor);
                        if (!checkHeartState(testState))
                            return false;
                }
            }
        }
        double outerRadiusSquared = OUTER_RADIUS * OUTER_RADIUS;
        // Multiplies every term of the interior test by a factor in [1, 4/3), so a larger factor
        // shrinks the heart core.
        float coreShrink = 1 + rng.nextFloat() / 3;
        
        for (int dx = -outerRadius; dx <= outerRadius; dx++) {
            for (int dz = -outerRadius; dz <= outerRadius; dz++) {
                // The column's angle around the vertical axis is subtracted inside the cos and sin
                // terms below, which twists the shells into helical ridges.
                double azimuth = Math.atan2(dz, dx);
                for (int dy = -OUTER_RADIUS; dy <= OUTER_RADIUS; dy++) {
                    float sphereFloat = dx*dx + dy*dy + dz*dz;
                    float wavedFloat = (float) (outerRadiusSquared + 32 * Math.cos(1.2d * dy - azimuth));

                    float waveData = 12 * dx*dx + 2 * dy*dy + 12 * dz*dz;
                    float mediumWaveData = (float) (outerRadiusSquared + 32 * Math.cos(0.7d * dy - azimuth));

                    float smallWaveData = 34 * dx*dx * coreShrink + 14 * dy*dy * coreShrink + 34 * dz*dz * coreShrink;
                    float looserFloat = (float) (outerRadiusSquared + 35 * Math.sin(1.6d * dy - azimuth));

                    BlockState state = null;

                    // Heart interior
                    if (smallWaveData <= looserFloat - (38f * coreShrink)) {
                        // Branches are tried in order and the first match wins. At the center
                        // every term is 0 and 81 - 38 * coreShrink stays positive, so it is always
                        // heart; at dx 1, dy 0, dz 0 the test is 34s <= 81 - 38s, true only while
                        // s <= 1.125.
                        state = MILFBlocks.EVERBURNING_ROOTS_HEART.get().defaultBlockState();
                    }
                    else if (outerRadiusSquared - 25f <= waveData && waveData <= mediumWaveData) {
                        // Ellipsoid shell with x and z weighted 12 and y weighted 2, between 56
                        // and 81 plus a ±32 twisted wave.
                        state = MILFBlocks.EVERBURNING_ROOTS_VEINS.get().defaultBlockState();
                    }
                    else if (outerRadiusSquared - 25f <= sphereFloat && sphereFloat <= wavedFloat) {
                        // Spherical shell between squared radius 56 and 81 plus a ±32 wave,
                        // roughly radius 7.5 to 10.6.
                        state = MILFBlocks.EVERBURNING_ROOTS.get().defaultBlockState();
                    }
                    else if (waveData <= mediumWaveData * 2.2d) {
                        // Fills much of what is left inside the widened ellipsoid; dx 2, dy 0, dz
                        // 0 gives 48, below 56 for veins but under (81 + 32) * 2.2 ≈ 249.
                        state = MILFBlocks.EVERBURNING_ROOTS_VINE_BLOCK.get().defaultBlockState();
                    }
                    else if (outerRadiusSquared - 32f <= sphereFloat && sphereFloat <= wavedFloat) {
                        state = MILFBlocks.EVERBURNING_ROOTS_VINE_BLOCK.get().defaultBlockState();
                    }
                    else if (sphereFloat <= wavedFloat) {
                        // Remaining cells inside the waved sphere are hollowed to air; cells
                        // outside it keep null and are not written.
                        state = Blocks.AIR.defaultBlockState();
                    }
                    if (state != null) {
                        cursor.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                        // The predicate accepts anything because the pre-check already approved
                        // every cell in this box.
                        safeSetBlock(level, cursor.immutable(), state, blockState -> true);
                    }
                }
            }
        }
        for (int dx = -outerRadius; dx <= outerRadius; dx++) {
            for (int dz = -outerRadius; dz <= outerRadius; dz++) {
                for (int dy = -OUTER_RADIUS; dy <= OUTER_RADIUS; dy++) {
                	// Runs after all solids exist so vines can attach to any of them; each cell
                	// gets a 1-in-20 try.
                	if (rng.nextInt(20) == 17) {
                        cursor.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                        tryPlaceVine(level, cursor);
                	}
                }
            }
        }
        return true;
    }

    /**
     * Sets a face toward every neighbor the vine can attach to, then places it only if at least
     * one face was set and the cell is air, so it never overwrites blocks.
     */
    private void tryPlaceVine(WorldGenLevel level, BlockPos.MutableBlockPos cursor) {
        BlockState candidate = MILFBlocks.EVERBURNING_ROOTS_VINE.get().defaultBlockState();
        boolean canPlace = false;
        for (Direction direction : Direction.values()) {
            if (MultifaceBlock.canAttachTo(
                    level, direction, cursor.relative(direction), level.getBlockState(cursor.relative(direction)))) {
                candidate = candidate.setValue(MultifaceBlock.getFaceProperty(direction), true);
                canPlace = true;
            }
        }
        if (canPlace) {
            safeSetBlock(level, cursor.immutable(), candidate, BlockBehaviour.BlockStateBase::isAir);
        }
    }
    
    private float getSpiralFloat(int x, int y, int z, float height, float radius, float swirliness, float swirlesPerBlock) {
    	// The top 15 layers get no core, so the solid spiral ends 15 below the tower top and only
    	// vines appear above it; a height of 15 or less yields no solid blocks.
    	if (y > height - 15)
    		return 0f;
        // y/height is float division running from 0 to 1, so the axis drifts on a circle whose
        // radius grows linearly to about swirliness at the top.
        double highOffsetX = swirliness * (y / height) * Math.sin(swirlesPerBlock * y);
        double highOffsetZ = swirliness * (y / height) * Math.cos(swirlesPerBlock * y);

        // The cross-section tapers linearly, so radius 4.5 at half height gives 2.25.
        double layerRadius = radius * (1 - y / height);
        if (layerRadius <= 0d) {
            return 0f;
        }

        double distanceFromAxis = Math.sqrt((x - highOffsetX) * (x - highOffsetX) + (z - highOffsetZ) * (z - highOffsetZ));
        if (distanceFromAxis >= layerRadius)
            return 0f;
        // Linear falloff from 1 on the drifted axis to 0 at the edge of the cross-section.
        return (float)(1 - distanceFromAxis / layerRadius);
    }
}
