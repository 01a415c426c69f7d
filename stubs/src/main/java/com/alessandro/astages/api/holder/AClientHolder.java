// Stand-in for AStages' AClientHolder: the client's own player as the owner of stages.
package com.alessandro.astages.api.holder;

import java.util.UUID;
import net.minecraft.client.Minecraft;

public record AClientHolder(UUID id) {
    public static AClientHolder player() { return new AClientHolder(Minecraft.getInstance().player.getUUID()); }
}
