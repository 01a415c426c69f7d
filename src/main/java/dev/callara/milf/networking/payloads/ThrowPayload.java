/*
 * A client asks the server to throw the potsherd held in the main hand. The payload carries no
 * data: the server throws one potsherd from the player's eyes along the player's view as a
 * PotsherdProjectileEntity, which can be picked up again as that potsherd, and uses it up.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.entities.potsherd.PotsherdProjectileEntity;
import dev.callara.milf.registries.MILFItems;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record ThrowPayload() implements CustomPacketPayload {

    public static final ThrowPayload INSTANCE = new ThrowPayload();
    public static final Type<ThrowPayload> TYPE = new Type<>(MILostFavor.locate("throw"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ThrowPayload> CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<ThrowPayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();
            ServerLevel level = (ServerLevel) player.level();
            ItemStack stack = player.getMainHandItem();
            if (!stack.is(MILFItems.POTSHERD.get())) {
                return;
            }
            PotsherdProjectileEntity potsherd = new PotsherdProjectileEntity(player, level, stack.copyWithCount(1));
            potsherd.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(potsherd);
            stack.consume(1, player);
        };
    }
}
