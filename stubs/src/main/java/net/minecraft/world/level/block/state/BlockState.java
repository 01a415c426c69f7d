// Stand-in for Minecraft's BlockState: one combination of a block's property values, delegating behaviour to its block.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends BlockBehaviour.BlockStateBase {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> table;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> table) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(values);
        this.table = table;
    }

    public Block getBlock() { return owner; }
    public Holder<Block> getBlockHolder() { return owner.builtInRegistryHolder(); }
    public boolean is(Block block) { return owner == block; }
    public boolean is(Holder<Block> holder) { return owner == holder.value(); }
    public boolean is(TagKey<Block> tag) { return getBlockHolder().is(tag); }
    public boolean isAir() { return owner.isAir(); }
    public boolean canBeReplaced() { return owner.isAir() || owner.isReplaceable(); }
    public boolean hasBlockEntity() { return owner instanceof net.minecraft.world.level.block.EntityBlock; }
    public Collection<Property<?>> getProperties() { return values.keySet(); }
    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }
    public SoundType getSoundType() { return owner.getSoundType(this); }
    /**
     * Level, position and entity are ignored here, whereas NeoForge passes them to the block's own
     * sound hook, which may pick another sound.
     */
    public SoundType getSoundType(net.minecraft.world.level.LevelReader level, BlockPos pos, net.minecraft.world.entity.Entity entity) { return getSoundType(); }
    public net.minecraft.world.level.material.FluidState getFluidState() { return owner.getFluidState(this); }
    public long getSeed(BlockPos pos) { return Mth.getSeed(pos); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return table.get(changed);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getShape(this, level, pos, context); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return owner.hasCollision() ? getShape(level, pos) : Shapes.empty(); }
    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos).equals(Shapes.block()); }

    /** NeoForge's tool-use hook: listeners of BlockToolModificationEvent may name a new state; none (or a cancel) gives null. */
    public BlockState getToolModifiedState(net.minecraft.world.item.context.UseOnContext context, net.neoforged.neoforge.common.ItemAbility ability, boolean simulate) {
        var event = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.BlockEvent.BlockToolModificationEvent(this, context, ability, simulate));
        // When listeners leave the state unchanged, this stub gives null, whereas NeoForge then
        // asks the block's own getToolModifiedState.
        return event.isCanceled() || event.getFinalState() == this ? null : event.getFinalState();
    }

    /**
     * Values print as a brace map of raw value strings, whereas the game prints
     * block[name=value,...] using each property's value names.
     */
    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
