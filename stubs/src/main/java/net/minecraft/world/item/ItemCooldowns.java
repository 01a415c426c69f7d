// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns of a player, counted down by the player's ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return endTicks.containsKey(item); }

    public void addCooldown(Item item, int ticks) { endTicks.put(item, tickCount + ticks); }

    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
