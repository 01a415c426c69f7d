/*
 * The clunky drill, a small steam drill. Its mode, vertical or horizontal, is the IS_HORIZONTAL
 * component that ClunkyDrillModePayload flips; the tooltip names it. The tooltip image hands on
 * the drill's steam state as MILFSteamDrillTooltipData: the water it holds (FLUID) and its fuel
 * stack (SINGLE_STACK); the drill keeps no burning fuel, so its burn ticks read 0.
 */
package dev.callara.milf.items.mi;

import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;

import dev.callara.milf.networking.data.StoredItem;
import dev.callara.milf.registries.MILFDataComponents;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.fluids.SimpleFluidContent;

public class ClunkyDrillItem extends Item {

    public ClunkyDrillItem(Properties properties) {
        super(properties);
    }

    public static boolean isHorizontal(ItemStack stack) {
        return stack.getOrDefault(MILFDataComponents.IS_HORIZONTAL, false);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable(isHorizontal(stack) ? "milf.clunky_drill.horizontal" : "milf.clunky_drill.vertical"));
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        int waterLevel = stack.getOrDefault(MILFDataComponents.FLUID, SimpleFluidContent.EMPTY).getAmount();
        ItemStack fuel = stack.getOrDefault(MILFDataComponents.SINGLE_STACK, new StoredItem(ItemStack.EMPTY)).stack();
        return Optional.of(new MILFSteamDrillTooltipData(waterLevel, 0, 0, ItemVariant.of(fuel), fuel.getCount()));
    }
}
