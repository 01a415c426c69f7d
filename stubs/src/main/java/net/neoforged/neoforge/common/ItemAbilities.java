// Stand-in for NeoForge's ItemAbilities: the item abilities the mod and the vanilla flint and steel use.
package net.neoforged.neoforge.common;

import java.util.Set;

public class ItemAbilities {
    public static final ItemAbility FIRESTARTER_LIGHT = ItemAbility.get("firestarter_light");
    public static final Set<ItemAbility> DEFAULT_FLINT_ACTIONS = Set.of(FIRESTARTER_LIGHT);
}
