// Stand-in for NeoForge's RegisterShadersEvent: mod-bus registration of core shaders. Each shader is handed to
// its callback when registered and kept in `shaders`.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterShadersEvent extends Event implements IModBusEvent {
    private final Minecraft.ResourceManager resourceProvider;
    public final List<ShaderInstance> shaders = new ArrayList<>();

    public RegisterShadersEvent(Minecraft.ResourceManager resourceProvider) { this.resourceProvider = resourceProvider; }

    public Minecraft.ResourceManager getResourceProvider() { return resourceProvider; }

    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
        shaders.add(shader);
        onLoaded.accept(shader);
    }
}
