/*
 * Loads two core shaders when the client fires the shader registration event and writes each
 * finished shader into a static field of the renderer that uses it. Those fields are set only by
 * these callbacks, so they stay null until the event has fired and are set again each time it
 * fires.
 */
package dev.callara.milf.registries.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.highlight.HighlightRenderer;
import dev.callara.milf.client.items.ms_s_second_order.StaticEffectMultiBufferSource;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

/**
 * The client-only subscriber loads the mod's core shaders and hands each to the field its renderer
 * draws with.
 */
@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class MILFShaders {
    /**
     * A missing or unreadable shader file throws an IOException, which propagates out of the
     * handler.
     */
    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) throws IOException {
        // The highlight shader expects position, texture and colour vertices, so whatever draws
        // with it must supply that format.
        event.registerShader(new ShaderInstance(event.getResourceProvider(), MILostFavor.locate("highlight"),
                DefaultVertexFormat.POSITION_TEX_COLOR), shader -> HighlightRenderer.highlightShader = shader);
        // The static effect shader uses the full entity vertex layout, which includes normals,
        // overlay and light, matching entity-style vertex data.
        event.registerShader(new ShaderInstance(event.getResourceProvider(), MILostFavor.locate("static_effect"),
                DefaultVertexFormat.NEW_ENTITY), shader -> StaticEffectMultiBufferSource.staticShader = shader);
    }
}
