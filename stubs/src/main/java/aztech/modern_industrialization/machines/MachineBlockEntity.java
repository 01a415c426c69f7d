// Stand-in for Modern Industrialization's MachineBlockEntity: a machine's saved state (here its item slots),
// restored through load, which is also how a machine takes over the data of the one it upgrades.
package aztech.modern_industrialization.machines;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public class MachineBlockEntity extends net.minecraft.world.level.block.entity.BlockEntity {
    public final ItemStackHandler inventory = new ItemStackHandler(2);

    public MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { tag.put("inventory", inventory.serializeNBT(registries)); }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { load(tag, registries, false); }

    /** Reads the saved slots; isUpgradingMachine tells that the data comes from another machine being upgraded. */
    public void load(CompoundTag tag, HolderLookup.Provider registries, boolean isUpgradingMachine) {
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        setChanged();
    }
}
