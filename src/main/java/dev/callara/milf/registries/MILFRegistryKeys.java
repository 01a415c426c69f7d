/*
 * Holds the resource key for the deposit registry, named under the mod's namespace by
 * MILostFavor.locate.
 */
package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.data.Deposit;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class MILFRegistryKeys
{
    public static final ResourceKey<Registry<Deposit>> DEPOSITS = of("deposits");

    private static <T> ResourceKey<Registry<T>> of(String path)
    {
        return ResourceKey.createRegistryKey(MILostFavor.locate(path));
    }
}
