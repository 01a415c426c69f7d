/*
 * Registers the mod's one entity type, the potsherd projectile, in a deferred register that
 * register(IEventBus) attaches to the mod bus.
 */
package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.entities.potsherd.PotsherdProjectileEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every entity type of the mod.
 */
public class MILFEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MILostFavor.MOD_ID);

    /**
     * A 0.5-block cube in the MISC category. Clients track it within 4 chunks, and the server
     * sends position updates every 20 ticks. The build id matches the registry name.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PotsherdProjectileEntity>> POTSHERD = ENTITY_TYPES.register("potsherd",
            () -> EntityType.Builder.<PotsherdProjectileEntity>of(PotsherdProjectileEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(20).build("potsherd"));

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
