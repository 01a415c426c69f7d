/*
 * Carries a scan result from the server to the client: for each deposit, the block positions where
 * it was found. The client passes the whole map straight to the deposits renderer. The record uses
 * HashMap and ArrayList types because the codec builds those exact collections when decoding.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.deposits.DepositsRenderer;
import dev.callara.milf.data.Deposit;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record DepositsScanPayload(HashMap<Deposit, ArrayList<BlockPos>> foundDeposits) implements CustomPacketPayload {

    public static final Type<DepositsScanPayload> TYPE = new Type<>(MILostFavor.locate("deposits_scan"));
    /**
     * Writes the map size, then for each entry a deposit followed by a count and its positions;
     * decoding creates a new HashMap and a new ArrayList per deposit.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DepositsScanPayload> CODEC =
            ByteBufCodecs.map(HashMap::new, Deposit.STREAM_CODEC, ByteBufCodecs.collection(ArrayList::new, BlockPos.STREAM_CODEC))
                    .map(DepositsScanPayload::new, DepositsScanPayload::foundDeposits);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<DepositsScanPayload> getPayloadHandler() {
        // Does no checks of its own and forwards the decoded map together with the value 600.
        return (payload, context) -> DepositsRenderer.addDepositBundle(payload.foundDeposits(), 600);
    }
}
