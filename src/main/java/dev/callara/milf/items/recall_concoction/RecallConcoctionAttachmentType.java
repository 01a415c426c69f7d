/*
 * A record holding the point that the recall concoction returns a player to, as a position plus a
 * dimension key, and exposed as a NeoForge attachment. CODEC stores it with the player's saved
 * data, STREAM_CODEC sends it to the client, and the attachment is copied over when the player
 * dies.
 */
package dev.callara.milf.items.recall_concoction;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.callara.milf.networking.CommonCodecs;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public record RecallConcoctionAttachmentType(Vec3 returnPos, ResourceKey<Level> returnDim) {

    public static final String NAME = "recall_concoction";

    /**
     * The keys "return_pos" and "return_dim" are what saved data holds, so renaming them would
     * leave previously stored points unreadable.
     */
    public static final Codec<RecallConcoctionAttachmentType> CODEC = RecordCodecBuilder.create(i -> i.group(
            Vec3.CODEC.fieldOf("return_pos").forGetter(RecallConcoctionAttachmentType::returnPos),
            ResourceKey.codec(Registries.DIMENSION).fieldOf("return_dim").forGetter(RecallConcoctionAttachmentType::returnDim)
    ).apply(i, RecallConcoctionAttachmentType::new));
    /**
     * The order of the composite defines the wire layout, position first and then dimension, and
     * both sides must decode in the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, RecallConcoctionAttachmentType> STREAM_CODEC = StreamCodec.composite(
            CommonCodecs.VEC3_STREAM_CODEC,
            RecallConcoctionAttachmentType::returnPos,
            ResourceKey.streamCodec(Registries.DIMENSION),
            RecallConcoctionAttachmentType::returnDim,
            RecallConcoctionAttachmentType::new
    );
    /**
     * The default supplier yields null, so a player has no point until setData is called.
     * copyOnDeath keeps the saved point after respawn.
     */
    public static final AttachmentType<RecallConcoctionAttachmentType> ATTACHMENT_TYPE = AttachmentType.<RecallConcoctionAttachmentType>builder(() -> null)
            .serialize(CODEC)
            .sync(STREAM_CODEC)
            .copyOnDeath()
            .build();
}
