/*
 * Contract for objects that register their own capabilities when handed the registration event.
 */
package dev.callara.milf.capabilities;

import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public interface CapabilityProvider {
    void registerCapabilities(RegisterCapabilitiesEvent event);
}
