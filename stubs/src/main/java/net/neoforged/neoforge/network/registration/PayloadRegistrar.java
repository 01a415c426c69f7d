// Stand-in for NeoForge's PayloadRegistrar: records each payload type with its codec, handler and direction
// in one process-wide table that PacketDistributor delivers through.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public enum Direction { TO_SERVER, TO_CLIENT }

    public record Registration<T extends CustomPacketPayload>(
            CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler,
            String version) {}

    private static final Map<Direction, Map<ResourceLocation, Registration<?>>> REGISTRATIONS = Map.of(
            Direction.TO_SERVER, new ConcurrentHashMap<>(),
            Direction.TO_CLIENT, new ConcurrentHashMap<>());

    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        register(Direction.TO_SERVER, type, codec, handler);
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        register(Direction.TO_CLIENT, type, codec, handler);
        return this;
    }

    private <T extends CustomPacketPayload> void register(Direction direction, CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Registration<T> registration = new Registration<>(type, codec, handler, version);
        // Duplicates are caught per direction only, so one id may be registered once through
        // playToServer and once through playToClient, whereas NeoForge keeps one table per
        // protocol and rejects the second; this stub also accepts registrations at any time and
        // does no version negotiation.
        if (REGISTRATIONS.get(direction).putIfAbsent(type.id(), registration) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered " + direction);
        }
    }

    /** The registration of a payload id in a direction, or null when there is none. */
    public static Registration<?> lookup(Direction direction, ResourceLocation id) {
        return REGISTRATIONS.get(direction).get(id);
    }

    /** How many payloads are registered, both directions together. */
    public static int count() {
        return REGISTRATIONS.values().stream().mapToInt(Map::size).sum();
    }
}
