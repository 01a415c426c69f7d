// Stand-in for NeoForge's RegisterGuiLayersEvent: mod-bus registration of HUD layers. `layers` keeps them in
// drawing order (first drawn first) for the host to draw.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    public final LinkedHashMap<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        check(id);
        layers.put(id, layer);
    }

    private void check(ResourceLocation id) {
        if (layers.containsKey(id)) throw new IllegalArgumentException("GUI layer " + id + " is already registered");
    }
}
