/*
 * Declares the deposit registry as a data-pack registry, so its entries are loaded from data pack
 * JSON rather than being registered in code.
 */
package dev.callara.milf.registries;

import dev.callara.milf.data.Deposit;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.RegistryBuilder;

public class MILFRegistries
{
    private static <T> Registry<T> register(ResourceKey<? extends Registry<T>> key, boolean hasSync)
    {
        return new RegistryBuilder<>(key).sync(hasSync).create();
    }

    public static void registerDynamicRegistries(DataPackRegistryEvent.NewRegistry event)
    {
        // The second codec is the network codec, which also makes the registry sync its entries to
        // clients.
        event.dataPackRegistry(MILFRegistryKeys.DEPOSITS, Deposit.CODEC, Deposit.CODEC);
    }
}
