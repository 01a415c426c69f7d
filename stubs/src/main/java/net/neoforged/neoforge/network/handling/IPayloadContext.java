// Stand-in for NeoForge's IPayloadContext: what a payload handler knows about the delivery (the receiving
// side's player) and can do (run work, answer the sender).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** On the server: the sending player; on the client: the local player. */
    Player player();
}
