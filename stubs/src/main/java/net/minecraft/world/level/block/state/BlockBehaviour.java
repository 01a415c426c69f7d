// Stand-in for Minecraft's BlockBehaviour: a block's properties and the behaviour the game calls on it.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected abstract MapCodec<? extends Block> codec();

    /** The game's codec of a block built from properties alone; nothing here decodes blocks, so it only hands out a fresh block. */
    protected static <B extends Block> MapCodec<B> simpleCodec(java.util.function.Function<Properties, B> factory) { return MapCodec.unit(() -> factory.apply(Properties.of())); }

    public SoundType getSoundType(BlockState state) { return properties.soundType; }
    public boolean hasCollision() { return properties.hasCollision; }
    public boolean isReplaceable() { return properties.replaceable; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected boolean canSurvive(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos) { return true; }
    protected BlockState updateShape(BlockState state, net.minecraft.core.Direction direction, BlockState neighborState, net.minecraft.world.level.LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    protected net.minecraft.world.level.material.FluidState getFluidState(BlockState state) { return net.minecraft.world.level.material.Fluids.EMPTY.defaultFluidState(); }
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) { return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) { return InteractionResult.PASS; }
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    /** The game's entry points, public on the state in the game; the host calls these. */
    public ItemInteractionResult callUseItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return useItemOn(stack, state, level, pos, player, hand, hit); }
    public InteractionResult callUseWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return useWithoutItem(state, level, pos, player, hit); }
    /**
     * movedByPiston is always false through callOnPlace and callOnRemove, whereas the game passes
     * whether a piston moved the block.
     */
    public void callOnPlace(BlockState state, Level level, BlockPos pos, BlockState oldState) { onPlace(state, level, pos, oldState, false); }
    public void callOnRemove(BlockState state, Level level, BlockPos pos, BlockState newState) { onRemove(state, level, pos, newState, false); }

    /** The part of a block state the game's code names through BlockBehaviour (isAir as a state predicate). */
    public abstract static class BlockStateBase {
        public abstract boolean isAir();
    }

    public static class Properties {
        SoundType soundType = SoundType.STONE;
        boolean hasCollision = true;
        boolean replaceable;

        public static Properties of() { return new Properties(); }
        public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        /**
         * Ignored in this stub, whereas the game's noOcclusion marks the block as not occluding
         * neighbouring faces.
         */
        public Properties noOcclusion() { return this; }
        /**
         * The light function is ignored here, whereas the game keeps it as the light emission of
         * each state.
         */
        public Properties lightLevel(java.util.function.ToIntFunction<BlockState> light) { return this; }
    }
}
