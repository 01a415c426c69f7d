/*
 * Makes a thrown potsherd behave as an arrow: flight, sticking and pickup come from AbstractArrow,
 * while this class supplies its own entity type, a potsherd as the default pickup item and a
 * shulker sound on hitting ground.
 */
package dev.callara.milf.entities.potsherd;

import dev.callara.milf.registries.MILFEntityTypes;
import dev.callara.milf.registries.MILFItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.NotNull;

public class PotsherdProjectileEntity extends AbstractArrow {
    public PotsherdProjectileEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    public PotsherdProjectileEntity(LivingEntity owner, Level level, ItemStack pickupItemStack) {
        // The trailing null is the weapon stack, left empty here.
        super(MILFEntityTypes.POTSHERD.get(), owner, level, pickupItemStack, null);
    }

    @Override
    protected @NotNull ItemStack getDefaultPickupItem() {
        return new ItemStack(MILFItems.POTSHERD.get());
    }

    @Override
    protected @NotNull SoundEvent getDefaultHitGroundSoundEvent() {
        return SoundEvents.SHULKER_HURT_CLOSED;
    }

    /**
     * Exposes the protected inGround flag so outside code can tell whether the shard has stuck in
     * a block.
     */
    public boolean isInGround() {
        return this.inGround;
    }
}
