// Stand-in for Minecraft's AbstractContainerMenu: a player's open menu. broadcastChanges sends changed slots to the
// client; the host copies the whole inventory to the client after each player action instead.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    public void broadcastChanges() {}
}
