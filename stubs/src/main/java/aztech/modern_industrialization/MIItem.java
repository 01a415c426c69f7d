// Stand-in for Modern Industrialization's MIItem: the MI items the mod names (the hammers), registered under MI's namespace.
package aztech.modern_industrialization;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class MIItem {
    public static final Item IRON_HAMMER = register("iron_hammer");
    public static final Item STEEL_HAMMER = register("steel_hammer");
    public static final Item DIAMOND_HAMMER = register("diamond_hammer");
    public static final Item NETHERITE_HAMMER = register("netherite_hammer");

    private MIItem() {}

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("modern_industrialization", name), new Item(new Item.Properties()));
    }
}
