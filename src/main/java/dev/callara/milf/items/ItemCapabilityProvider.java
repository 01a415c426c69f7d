/*
 * Declares one hook through which an implementer registers capabilities on a NeoForge
 * RegisterCapabilitiesEvent.
 */
package dev.callara.milf.items;

import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public interface ItemCapabilityProvider {
    void registerCapabilities(RegisterCapabilitiesEvent event);
}
