// Stand-in for Minecraft's Level: block states and block entities by position, ticking block entities and
// entities, and the sounds and particles played (recorded for a run to read).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike the game's Level, this one keeps blocks in plain maps with no chunks or build-height
 * limits, and records sounds and particles in lists instead of sending or drawing them.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    public record PlayedSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record SpawnedParticle(ParticleOptions options, double x, double y, double z, int count) {}

    public final boolean isClientSide;
    /**
     * Seeded with a fixed value, so every level draws the same sequence, whereas the game's level
     * random is created without a fixed seed.
     */
    public final RandomSource random = RandomSource.create(109L);
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final RecipeManager recipeManager;
    protected final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<SpawnedParticle> particles = new ArrayList<>();
    /** Block entities added since the last tick; as NeoForge, their onLoad runs at the start of the next block-entity tick. */
    private final List<BlockEntity> freshBlockEntities = new ArrayList<>();
    protected long gameTime;

    protected Level(boolean clientSide, ResourceKey<Level> dimension, RegistryAccess registryAccess, RecipeManager recipeManager) {
        this.isClientSide = clientSide;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.recipeManager = recipeManager;
    }

    @Override public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    /**
     * Every position counts as loaded here, while the game answers from its loaded chunks.
     */
    public boolean isLoaded(BlockPos pos) { return true; }
    /**
     * Fixed here, while the game takes the floor from the level's dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public BlockPos getSharedSpawnPos() { return BlockPos.ZERO; }

    /** As the game's heightmaps: the position above the column's highest block the type counts, the world's floor in an empty column. */
    public BlockPos getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types type, BlockPos pos) {
        int top = getMinBuildHeight();
        for (Map.Entry<BlockPos, BlockState> entry : states.entrySet()) {
            BlockPos at = entry.getKey();
            if (at.getX() == pos.getX() && at.getZ() == pos.getZ() && at.getY() >= top && type.isOpaque().test(entry.getValue())) top = at.getY() + 1;
        }
        return new BlockPos(pos.getX(), top, pos.getZ());
    }

    @Override public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public java.util.Collection<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    /**
     * Always leaves air and ignores isMoving, whereas the game puts back the position's fluid as a
     * block and passes isMoving on in the flags.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    /** As the game: replaces the state, lets the old block clean up (on the server), creates the new block entity, and sends the update. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) states.remove(pos); else states.put(pos, state);
        if (!isClientSide) old.getBlock().callOnRemove(old, this, pos, state);
        else if (old.getBlock() != state.getBlock()) removeBlockEntity(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity existing = blockEntities.get(pos);
            if (existing != null && existing.getType().isValid(state)) existing.setBlockState(state);
            else setBlockEntity(entityBlock.newBlockEntity(pos, state));
        }
        if (!isClientSide) state.getBlock().callOnPlace(state, this, pos, old);
        // Only the client-update bit is acted on; neighbour updates (bit 1), which the game
        // carries out, do not happen here.
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        if (blockEntity == null) return;
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
        freshBlockEntities.add(blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.setRemoved();
    }

    /** Tells the other side about a changed block; the host's client mirror listens to the server level's updates. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public <T, C> T getCapability(net.neoforged.neoforge.capabilities.BlockCapability<T, C> capability, BlockPos pos, C context) { return capability.getCapability(this, pos, context); }

    public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source) { playSound(except, pos, sound, source, 1, 1); }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch); }
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch)); }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { playSound(null, x, y, z, sound, source, volume, pitch); }
    /**
     * The velocity is dropped, and each call is recorded as one particle at the given point.
     */
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) { particles.add(new SpawnedParticle(options, x, y, z, 1)); }

    /** One game tick of this level: block-entity tickers, then entities. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        List<BlockEntity> fresh = List.copyOf(freshBlockEntities);
        freshBlockEntities.clear();
        fresh.forEach(BlockEntity::onLoad);
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            if (blockEntity.isRemoved()) continue;
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, blockEntity.getType());
                if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) entities.remove(entity); else entity.tick();
        }
    }
}
