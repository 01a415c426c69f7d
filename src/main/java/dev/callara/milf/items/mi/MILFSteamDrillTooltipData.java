/*
 * Immutable tooltip data for a steam drill: water level, burn ticks against their maximum, and an
 * item variant with its amount.
 */
package dev.callara.milf.items.mi;

import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

public record MILFSteamDrillTooltipData(int waterLevel, int burnTicks, int maxBurnTicks, ItemVariant variant, long amount) implements TooltipComponent {

}
