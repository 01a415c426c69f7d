// Stand-in for NeoForge's PacketDistributor: sends payloads between the one server and the one client living
// in this process. Each payload is really encoded (id, then its StreamCodec) into a RegistryFriendlyByteBuf,
// decoded again, and handed at once to the handler registered for the receiving side.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Supplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Direction;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Registration;

public final class PacketDistributor {
    /** Set by the host: the server-side player of the connected client (null result: nobody connected). */
    public static Supplier<ServerPlayer> serverPlayer;
    /** Set by the host: the client's local player. */
    public static Supplier<Player> clientPlayer;
    /** Set by the host: the registries the buffers carry; unset means none (registry codecs then fail). */
    public static Supplier<RegistryAccess> registryAccess;

    private PacketDistributor() {}

    /** Client to server: the server handler's context player is the connected client's server player. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player receiver = hook(serverPlayer, "serverPlayer").get();
        if (receiver == null) throw new IllegalStateException("No server player to send " + payload.type().id() + " to");
        deliver(Direction.TO_SERVER, payload, receiver);
        for (CustomPacketPayload p : payloads) deliver(Direction.TO_SERVER, p, receiver);
    }

    /**
     * Server to that player's client: the client handler's context player is the client player. Only the
     * connected player has a client here; for any other player the payload is encoded and then dropped.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        boolean connected = player != null && player == hook(serverPlayer, "serverPlayer").get();
        Player receiver = connected ? hook(clientPlayer, "clientPlayer").get() : null;
        deliver(Direction.TO_CLIENT, payload, receiver);
        for (CustomPacketPayload p : payloads) deliver(Direction.TO_CLIENT, p, receiver);
    }

    /** Encodes and decodes the payload; then, if receiver is not null, runs the receiving side's handler. */
    private static void deliver(Direction direction, CustomPacketPayload payload, Player receiver) {
        ResourceLocation id = payload.type().id();
        if (PayloadRegistrar.lookup(direction, id) == null) {
            throw new IllegalStateException("Payload " + id + " is not registered " + direction + "; it cannot be sent");
        }
        RegistryAccess access = registryAccess != null ? registryAccess.get() : new RegistryAccess();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), access);
        Registration<?> registration;
        CustomPacketPayload decoded;
        try {
            buf.writeResourceLocation(id);
            encode(PayloadRegistrar.lookup(direction, id), buf, payload);
            registration = PayloadRegistrar.lookup(direction, buf.readResourceLocation());
            decoded = registration.codec().decode(buf);
            if (buf.isReadable()) {
                throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread after decoding");
            }
        } finally {
            buf.release();
        }
        if (receiver != null) handle(registration, decoded, new Context(receiver, direction));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void encode(Registration<T> registration, RegistryFriendlyByteBuf buf, CustomPacketPayload payload) {
        registration.codec().encode(buf, (T) payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(Registration<T> registration, CustomPacketPayload payload, IPayloadContext context) {
        registration.handler().handle((T) payload, context);
    }

    private static <S> Supplier<S> hook(Supplier<S> hook, String name) {
        if (hook == null) throw new IllegalStateException("PacketDistributor." + name + " is not set by the host");
        return hook;
    }

    private record Context(Player player, Direction direction) implements IPayloadContext {}
}
