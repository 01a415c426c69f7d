// Stand-in for Minecraft's ComponentSerialization: a Component travels as its plain getString()
// text and comes back as a literal component.
package net.minecraft.network.chat;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    public static final StreamCodec<ByteBuf, Component> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(Component::literal, Component::getString);

    private ComponentSerialization() {
    }
}
