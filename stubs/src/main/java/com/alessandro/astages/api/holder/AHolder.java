// Stand-in for AStages' AHolder: whose stages a server query is about (here a player, by its UUID).
package com.alessandro.astages.api.holder;

import java.util.UUID;
import net.minecraft.world.entity.player.Player;

public record AHolder(UUID id) {
    public static AHolder player(Player player) { return new AHolder(player.getUUID()); }
}
