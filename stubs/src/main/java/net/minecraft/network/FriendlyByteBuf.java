// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf wrapping another one (every ByteBuf call goes to
// the source), with Minecraft's helpers for ids.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { ResourceLocation.STREAM_CODEC.encode(this, id); return this; }
    public ResourceLocation readResourceLocation() { return ResourceLocation.STREAM_CODEC.decode(this); }
}
