// Stand-in for YIGD's GraveComponent: one grave, the items it holds, where and when (game time) it was made,
// and its status. Applying it gives the items back to a player.
package com.b1n_ry.yigd.components;

import com.b1n_ry.yigd.data.GraveStatus;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GraveComponent {
    public record TimePoint(long time) {
        public long getTime() { return time; }
    }

    private final List<ItemStack> items;
    private final ServerLevel level;
    private final BlockPos pos;
    private final TimePoint creationTime;
    private GraveStatus status = GraveStatus.UNCLAIMED;

    public GraveComponent(List<ItemStack> items, ServerLevel level, BlockPos pos) {
        this.items = items;
        this.level = level;
        this.pos = pos;
        this.creationTime = new TimePoint(level.getGameTime());
    }

    public BlockPos getPos() { return pos; }
    public ResourceKey<Level> getWorldRegistryKey() { return level.dimension(); }
    public TimePoint getCreationTime() { return creationTime; }
    public GraveStatus getStatus() { return status; }
    public void setStatus(GraveStatus status) { this.status = status; }

    /** The items go into the player's inventory; what does not fit (or everything, when dropAll) drops at pos. */
    public void applyToPlayer(ServerPlayer player, ServerLevel world, Vec3 pos, boolean dropAll) {
        for (ItemStack stack : items) {
            ItemStack copy = stack.copy();
            if (dropAll || !player.getInventory().add(copy)) world.addFreshEntity(new ItemEntity(world, pos.x, pos.y, pos.z, copy));
        }
    }

    public void removeGraveBlock() { level.removeBlock(pos, false); }
}
