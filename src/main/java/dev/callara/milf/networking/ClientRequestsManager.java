/*
 * Keeps, per player, the server-to-client requests that are still waiting for a reply.
 * sendRequest records the request and then sends the payload, and verifyRequest uses up one
 * outstanding request equal to the one the reply answers. A server tick handler counts every
 * entry down and drops it once it has had no new request for MAX_EXPIRE_TICKS. Each map update
 * goes through compute or computeIfPresent, so it is atomic per player UUID.
 */
package dev.callara.milf.networking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "milf")
public class ClientRequestsManager {
    private static final Map<UUID, PendingRequest> pendingRequests = new ConcurrentHashMap<>();
    /**
     * 20 × 60 = 1200 ticks, one minute at 20 ticks per second.
     */
    private static final int MAX_EXPIRE_TICKS = 20 * 60;

    private static class PendingRequest {
        private int expireTicks;
        private final List<CustomPacketPayload> requests = new ArrayList<>();

        public PendingRequest(CustomPacketPayload request) {
            this.expireTicks = MAX_EXPIRE_TICKS;
            this.requests.add(request);
        }

        /**
         * The countdown goes from 1200 to 0 over 1200 calls, and the 1201st call returns true, so
         * an entry lasts 1201 ticks after its last request.
         */
        public boolean tick() {
            if (expireTicks > 0) {
                expireTicks--;
                return false;
            }
            return true;
        }

        /**
         * A new request adds to the list and resets the expiry for all outstanding requests, not
         * just the newest one.
         */
        public PendingRequest newRequest(CustomPacketPayload request) {
            requests.add(request);
            expireTicks = MAX_EXPIRE_TICKS;
            return this;
        }

        /**
         * Returning true when no request is left tells the caller to remove the entry.
         */
        public boolean verify(CustomPacketPayload request) {
            requests.remove(request);
            if (requests.isEmpty()) {
                return true;
            }
            return false;
        }
    }

    public static void createRequest(ServerPlayer player, CustomPacketPayload request) {
        pendingRequests.compute(player.getUUID(), (k, v) -> v == null ? new PendingRequest(request) : v.newRequest(request));
    }

    public static boolean verifyRequest(ServerPlayer player, CustomPacketPayload request) {
        AtomicBoolean verified = new AtomicBoolean(false);
        // The result is true only when an equal request is outstanding. Example: after two sends,
        // the first verify returns true and leaves one, the second returns true and removes the
        // entry, and a third returns false.
        pendingRequests.computeIfPresent(player.getUUID(), (k, v) -> {
            if (!v.requests.contains(request)) {
                return v;
            }
            verified.set(true);
            return v.verify(request) ? null : v;
        });
        return verified.get();
    }

    public static <T extends CustomPacketPayload> void sendRequest(ServerPlayer player, T payload) {
        createRequest(player, payload);
        PacketDistributor.sendToPlayer(player, payload);
    }

    @SubscribeEvent
    public static void onServerTick(final ServerTickEvent.Post event) {
        if (pendingRequests.isEmpty()) {
            return;
        }
        // Every entry is ticked each server tick, and expired ones are removed whatever their
        // remaining requests.
        pendingRequests.values().removeIf(PendingRequest::tick);
    }
}
