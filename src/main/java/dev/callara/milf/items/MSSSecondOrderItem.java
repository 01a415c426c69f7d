/*
 * Sword with its own tier: 4036 uses, speed 4.0, a 4.0 damage bonus and enchantability 25,
 * repaired with CALLARA_PLUSH.
 */
package dev.callara.milf.items;

import dev.callara.milf.registries.MILFBlocks;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;

public class MSSSecondOrderItem extends SwordItem {

    private static final SimpleTier TIER = new SimpleTier(BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
            4036, 4.0f, 4.0f, 25, () -> Ingredient.of(MILFBlocks.CALLARA_PLUSH.get()));

    public MSSSecondOrderItem(Properties properties) {
        // createAttributes adds 4 plus the tier's 4.0 bonus to attack damage and adds -1 to attack
        // speed.
        super(TIER, properties.attributes(SwordItem.createAttributes(TIER, 4, -1)));
    }
}
