/*
 * Adds one EMI index entry for each deposit known to the client's current level, each a stone nose
 * tagged with that deposit's id. It first sets a default comparison so these variants stay
 * distinct. It needs a loaded client level and a deposits registry; without either, only the
 * comparison is set.
 */
package dev.callara.milf.compat.emi.items;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.Comparison;
import dev.emi.emi.api.stack.EmiStack;
import dev.callara.milf.data.Deposit;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFRegistryKeys;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;

public class StoneNoseEmiItem {
    public static void register(EmiRegistry registry) {
        var baseStoneNose = MILFItems.STONE_NOSE.get();
        // The comparison keys on the deposit id component, so stone noses that differ only in
        // their deposit count as different stacks rather than collapsing into one entry.
        registry.setDefaultComparison(baseStoneNose, Comparison.compareData(stack -> stack.get(MILFDataComponents.DEPOSIT_ID.get())));

        var level = Minecraft.getInstance().level;
        if (level == null) return;

        var depositRegistry = level.registryAccess().registry(MILFRegistryKeys.DEPOSITS).orElse(null);
        if (depositRegistry == null) return;

        for (Map.Entry<ResourceKey<Deposit>, Deposit> entry : depositRegistry.entrySet()) {
            var stoneNose = new ItemStack(MILFItems.STONE_NOSE.get());
            stoneNose.set(MILFDataComponents.DEPOSIT_ID.get(), entry.getKey().location());
            // Each variant is placed after the plain stone nose stack, so the tagged noses sit
            // next to the base item in the index.
            registry.addEmiStackAfter(EmiStack.of(stoneNose), stack -> stack.isEqual(EmiStack.of((baseStoneNose))));
        }
    }
}
