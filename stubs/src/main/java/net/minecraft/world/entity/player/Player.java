// Stand-in for Minecraft's Player: inventory, hands, game mode and block reach.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final net.minecraft.world.inventory.InventoryMenu inventoryMenu = new net.minecraft.world.inventory.InventoryMenu();
    public net.minecraft.world.inventory.AbstractContainerMenu containerMenu = inventoryMenu;
    private boolean creative;
    private final net.minecraft.world.item.ItemCooldowns cooldowns = new net.minecraft.world.item.ItemCooldowns();

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory getInventory() { return inventory; }
    public net.minecraft.world.item.ItemCooldowns getCooldowns() { return cooldowns; }
    /**
     * A new profile named Player on each call; the game returns the one it was made with.
     */
    public com.mojang.authlib.GameProfile getGameProfile() { return new com.mojang.authlib.GameProfile(getUUID(), "Player"); }
    @Override public void tick() {
        super.tick();
        cooldowns.tick();
        if (level().isClientSide()) return;
        // Tests only each entity's position against this box; the game takes entities whose own
        // boxes meet it.
        AABB touch = new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3).inflate(1, 0.5, 1);
        for (net.minecraft.world.entity.Entity entity : java.util.List.copyOf(level().entities)) {
            if (entity != this && !entity.isRemoved() && touch.contains(entity.position())) entity.playerTouch(this);
        }
    }
    public boolean isCreative() { return creative; }
    @Override public boolean hasInfiniteMaterials() { return creative; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    @Override public float getEyeHeight() { return 1.62F; }
    /**
     * Fixed here; the game reads the block interaction range attribute, which defaults to 4.5.
     */
    public double blockInteractionRange() { return 4.5; }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0); }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty() || level().isClientSide()) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    /** As the game: the block's box must lie within reach (plus the given margin) of the eyes. */
    public boolean canInteractWithBlock(BlockPos pos, double extra) {
        double reach = blockInteractionRange() + extra;
        AABB box = new AABB(pos);
        Vec3 eye = getEyePosition();
        double dx = Math.max(Math.max(box.minX - eye.x, eye.x - box.maxX), 0);
        double dy = Math.max(Math.max(box.minY - eye.y, eye.y - box.maxY), 0);
        double dz = Math.max(Math.max(box.minZ - eye.z, eye.z - box.maxZ), 0);
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }
}
