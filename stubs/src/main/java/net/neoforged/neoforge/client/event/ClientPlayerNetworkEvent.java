// Stand-in for NeoForge's ClientPlayerNetworkEvent: the client player joined (or left) a world.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {}
}
