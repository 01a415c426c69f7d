/*
 * Handles, on the server, a teleport target chosen by the client for the MSSSecondOrder item. The
 * handler requires the item in the main hand and off cooldown, and it accepts only targets less
 * than 40 blocks from the player. It then teleports the player while keeping yaw and pitch. It
 * starts a 15-tick cooldown and plays the STATIC sound at the target. Passing a null player to
 * playSound lets every nearby player hear it.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.networking.CommonCodecs;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record MSSSecondOrderPayload(Vec3 pos)
        implements CustomPacketPayload {
    public static final Type<MSSSecondOrderPayload> TYPE = new Type<>(MILostFavor.locate("ms_second_order"));

    public static final StreamCodec<RegistryFriendlyByteBuf, MSSSecondOrderPayload> CODEC = StreamCodec.composite(
            CommonCodecs.VEC3_STREAM_CODEC,
            MSSSecondOrderPayload::pos,
            MSSSecondOrderPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<MSSSecondOrderPayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer)context.player();
            ServerLevel level = (ServerLevel) player.level();
            if (!player.getMainHandItem().is(MILFItems.MSSSecondOrder)) {
                return;
            }
            ItemStack itemStack = player.getMainHandItem();
            // Cooldowns are keyed by Item, not by stack, so every stack of this item shares one
            // cooldown.
            if (player.getCooldowns().isOnCooldown(itemStack.getItem())) {
                return;
            }
            // Reject teleport targets sent by the client that are too far away or not a number
            Vec3 tpPos = payload.pos();
            // Worked example: a target 39.9 blocks away passes, while one at exactly 40 is
            // rejected.
            if (!(player.position().distanceTo(tpPos) < 40)) {
                return;
            }
            player.teleportTo(level,tpPos.x(),tpPos.y(), tpPos.z(), player.getYRot(), player.getXRot());
            // The cooldown starts only after a successful teleport, and 15 ticks is three quarters
            // of a second at 20 ticks per second.
            player.getCooldowns().addCooldown(itemStack.getItem(), 15);
            level.playSound(null, BlockPos.containing(tpPos), MILFSounds.STATIC, SoundSource.MASTER);
        };
    }
}
