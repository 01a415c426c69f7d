/*
 * Declares the item stack data components under the mod's namespace, and each one goes through a
 * single generic helper that passes a builder callback to the deferred register. Every component
 * pairs a persistent codec, used when a stack is saved, with a stream codec, used when a stack is
 * sent over the network. The holders resolve only after register(IEventBus) has attached the
 * register to the mod bus and registration has run.
 */
package dev.callara.milf.registries;

import com.mojang.serialization.Codec;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.networking.data.MultiFluidContents;
import dev.callara.milf.networking.data.StoredItem;

import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The data components the mod keeps on item stacks, each saved with its codec and sent with its
 * stream codec.
 */
public class MILFDataComponents {
    /**
     * Collects every component below. Nothing reaches the game registry until register(IEventBus)
     * attaches this register to a bus.
     */
    public static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents(MILostFavor.MOD_ID);

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> BLOCK_POS = register("block_pos",
            builder -> builder.persistent(BlockPos.CODEC).networkSynchronized(BlockPos.STREAM_CODEC));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceKey<Level>>> DIMENSION = register("dimension",
            builder -> builder.persistent(ResourceKey.codec(Registries.DIMENSION)).networkSynchronized(ResourceKey.streamCodec(Registries.DIMENSION)));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> DEPOSIT_ID = register("deposit_id",
            builder -> builder.persistent(ResourceLocation.CODEC).networkSynchronized(ResourceLocation.STREAM_CODEC));
    /**
     * Saved with Codec.BOOL and sent with ByteBufCodecs.BOOL, which writes a single byte.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> IS_HORIZONTAL = register("is_horizontal",
            builder -> builder.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<MultiFluidContents>> FLUIDS = register("fluids",
            builder -> builder.persistent(MultiFluidContents.CODEC).networkSynchronized(MultiFluidContents.STREAM_CODEC));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SimpleFluidContent>> FLUID = register("fluid",
            builder -> builder.persistent(SimpleFluidContent.CODEC).networkSynchronized(SimpleFluidContent.STREAM_CODEC));
    /**
     * CAST_RESULT and SINGLE_STACK share the StoredItem codecs but are distinct component types,
     * so one stack can carry both with separate values.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<StoredItem>> CAST_RESULT = register("cast_result",
            builder -> builder.persistent(StoredItem.CODEC).networkSynchronized(StoredItem.STREAM_CODEC));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<StoredItem>> SINGLE_STACK = register("single_stack",
            builder -> builder.persistent(StoredItem.CODEC).networkSynchronized(StoredItem.STREAM_CODEC));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ItemContainerContents>> STACKS = register("stacks",
            builder -> builder.persistent(ItemContainerContents.CODEC).networkSynchronized(ItemContainerContents.STREAM_CODEC));
    /**
     * The seed is saved as a plain int but sent as a variable-length int. Small non-negative seeds
     * take fewer bytes, while negative seeds take the full five.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> RANDOM_SEED = register("random_seed",
            builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));

    /**
     * Passes the callback through unchanged. The register applies it to a fresh
     * DataComponentType.Builder and returns a holder that resolves after registration.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return DATA_COMPONENTS.registerComponentType(name, builder);
    }

    /**
     * Attaches the register to the given bus, which is normally the mod bus during construction. A
     * deferred register can be attached to only one bus, so call this once.
     */
    public static void register(IEventBus eventBus) {
        DATA_COMPONENTS.register(eventBus);
    }
}
