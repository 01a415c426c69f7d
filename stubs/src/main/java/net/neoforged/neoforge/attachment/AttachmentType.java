// Stand-in for NeoForge's AttachmentType: a typed piece of data attached to an entity, saved with a codec and synced.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.network.codec.StreamCodec;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final Codec<T> codec;
    private final StreamCodec<?, T> streamCodec;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        defaultValue = builder.defaultValue;
        codec = builder.codec;
        streamCodec = builder.streamCodec;
        copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue); }
    public T createDefault() { return defaultValue.get(); }
    public StreamCodec<?, T> streamCodec() { return streamCodec; }
    public boolean copyOnDeath() { return copyOnDeath; }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;
        private StreamCodec<?, T> streamCodec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }
        /**
         * The codec is only stored here, and nothing in this stub saves or loads with it; NeoForge
         * writes the attachment with its serializer when the holder is saved.
         */
        public Builder<T> serialize(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> sync(StreamCodec<?, T> streamCodec) { this.streamCodec = streamCodec; return this; }
        public Builder<T> copyOnDeath() { copyOnDeath = true; return this; }
        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
