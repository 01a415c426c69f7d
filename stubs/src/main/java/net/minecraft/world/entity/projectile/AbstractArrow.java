// Stand-in for Minecraft's AbstractArrow: a shot projectile that flies under drag and gravity, sticks in the first
// block it hits (playing its hit sound), and can then be picked up as its pickup stack by a player touching it.
package net.minecraft.world.entity.projectile;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Entity {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    protected boolean inGround;
    public Pickup pickup = Pickup.DISALLOWED;
    private ItemStack pickupItemStack;
    private Vec3 deltaMovement = Vec3.ZERO;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        this.pickupItemStack = getDefaultPickupItem();
    }

    /**
     * Owner and firedFromWeapon are not kept here, unlike the game.
     */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        super(type, level);
        this.pickupItemStack = pickupItemStack.copy();
        if (owner instanceof Player) pickup = Pickup.ALLOWED;
        setPos(owner.getX(), owner.getEyePosition().y - 0.1, owner.getZ());
    }

    protected abstract ItemStack getDefaultPickupItem();
    protected abstract SoundEvent getDefaultHitGroundSoundEvent();

    public ItemStack getPickupItemStackOrigin() { return pickupItemStack; }

    /** Sets off along the shooter's view (x pitch, y yaw) at the given speed, spread by the level's random. */
    public void shootFromRotation(Entity shooter, float x, float y, float z, float velocity, float inaccuracy) {
        // Unlike the game, the shooter's own motion is not added to the arrow's.
        Vec3 direction = Vec3.directionFromRotation(x + z, y);
        Vec3 spread = new Vec3(level().random.nextGaussian(), level().random.nextGaussian(), level().random.nextGaussian()).scale(0.0075 * inaccuracy);
        deltaMovement = direction.add(spread).scale(velocity);
        setYRot(y);
        setXRot(x);
    }

    @Override
    public void tick() {
        super.tick();
        if (inGround) return;
        Vec3 from = position(), to = from.add(deltaMovement);
        // Blocks only: unlike the game, the arrow never hits entities and water does not slow it.
        BlockHitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() == HitResult.Type.BLOCK) {
            setPos(hit.getLocation());
            deltaMovement = Vec3.ZERO;
            inGround = true;
            level().playSound(null, getX(), getY(), getZ(), getDefaultHitGroundSoundEvent(), SoundSource.NEUTRAL, 1, 1);
            return;
        }
        setPos(to);
        deltaMovement = deltaMovement.scale(0.99).add(0, -0.05, 0);
    }

    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide() || !inGround) return;
        boolean taken = switch (pickup) {
            case ALLOWED -> player.getInventory().add(pickupItemStack.copy());
            case CREATIVE_ONLY -> player.hasInfiniteMaterials();
            case DISALLOWED -> false;
        };
        if (taken) discard();
    }
}
