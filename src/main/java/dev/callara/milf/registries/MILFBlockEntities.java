package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.basin.StoneBasinBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every block entity type of the mod, each valid for the blocks that create it.
 */
public class MILFBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MILostFavor.MOD_ID);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StoneBasinBlockEntity>> STONE_BASIN = BLOCK_ENTITY_TYPES.register("stone_basin",
            () -> BlockEntityType.Builder.of(StoneBasinBlockEntity::new, MILFBlocks.STONE_BASIN.get()).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
