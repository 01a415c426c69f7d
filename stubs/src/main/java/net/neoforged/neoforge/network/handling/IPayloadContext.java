// Stand-in for NeoForge's IPayloadContext: what a payload handler knows about the delivery (the receiving
// side's player) and can do (run work, answer the sender).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** On the server: the sending player; on the client: the local player. */
    Player player();

    /** Runs the task at once (there is no separate game thread here); a failure completes the future exceptionally. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** Sends a payload back to the other side of this delivery. */
    void reply(CustomPacketPayload payload);
}
