/*
 * Registers every client-to-server payload under network version "1", pairing each payload type
 * with its codec and handler. Each handler is obtained once, here at registration, from the
 * payload's own getPayloadHandler. register has to receive the RegisterPayloadHandlersEvent before
 * any of these payloads can be sent. Payloads left out of this list cannot be sent to the server.
 */
package dev.callara.milf.networking;

import dev.callara.milf.networking.payloads.AnvilHitPayload;
import dev.callara.milf.networking.payloads.BasinStirPayload;
import dev.callara.milf.networking.payloads.BasinStirSyncPayload;
import dev.callara.milf.networking.payloads.ClunkyDrillModePayload;
import dev.callara.milf.networking.payloads.FireStrikerUsePayload;
import dev.callara.milf.networking.payloads.GravesUpdateRequestPayload;
import dev.callara.milf.networking.payloads.GrecallConcoctionResponsePayload;
import dev.callara.milf.networking.payloads.MSSSecondOrderPayload;
import dev.callara.milf.networking.payloads.ShapeableHitPayload;
import dev.callara.milf.networking.payloads.ShapingStartPayload;
import dev.callara.milf.networking.payloads.StoneNoseUsePayload;
import dev.callara.milf.networking.payloads.ThrowPayload;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class MILFC2SPackets {

    public static void register(RegisterPayloadHandlersEvent event) {
        // NeoForge compares this version string between client and server when they negotiate, and
        // it is shared by every payload in this registrar, so changing one payload's format calls
        // for a new value.
        final PayloadRegistrar registrar = event.registrar("1");
        // playToServer registers each payload in one direction only: the client encodes it and the
        // server decodes and handles it.
        registrar.playToServer(
                AnvilHitPayload.TYPE,
                AnvilHitPayload.CODEC,
                AnvilHitPayload.getPayloadHandler()
        );
        registrar.playToServer(
                ShapeableHitPayload.TYPE,
                ShapeableHitPayload.CODEC,
                ShapeableHitPayload.getPayloadHandler()
        );
        registrar.playToServer(
                ShapingStartPayload.TYPE,
                ShapingStartPayload.CODEC,
                ShapingStartPayload.getPayloadHandler()
        );
        registrar.playToServer(
                BasinStirPayload.TYPE,
                BasinStirPayload.CODEC,
                BasinStirPayload.getPayloadHandler()
        );
        registrar.playToServer(
                BasinStirSyncPayload.TYPE,
                BasinStirSyncPayload.CODEC,
                BasinStirSyncPayload.getPayloadHandler()
        );
        registrar.playToServer(
                ThrowPayload.TYPE,
                ThrowPayload.CODEC,
                ThrowPayload.getPayloadHandler()
        );
        registrar.playToServer(
                ClunkyDrillModePayload.TYPE,
                ClunkyDrillModePayload.CODEC,
                ClunkyDrillModePayload.getPayloadHandler()
        );
        registrar.playToServer(
                FireStrikerUsePayload.TYPE,
                FireStrikerUsePayload.CODEC,
                FireStrikerUsePayload.getPayloadHandler()
        );
        // This is the client-to-server side of the grave recall exchange;
        // GrecallConcoctionRequestPayload, which the item sends through ClientRequestsManager, is
        // registered toward the client in MILFS2CPackets.
        registrar.playToServer(
                GrecallConcoctionResponsePayload.TYPE,
                GrecallConcoctionResponsePayload.CODEC,
                GrecallConcoctionResponsePayload.getPayloadHandler()
        );
        // Paired with GravesUpdateResponsePayload, which MILFS2CPackets registers in the opposite
        // direction.
        registrar.playToServer(
                GravesUpdateRequestPayload.TYPE,
                GravesUpdateRequestPayload.CODEC,
                GravesUpdateRequestPayload.getPayloadHandler()
        );
        registrar.playToServer(
                MSSSecondOrderPayload.TYPE,
                MSSSecondOrderPayload.CODEC,
                MSSSecondOrderPayload.getPayloadHandler()
        );
        // A payload type can be registered only once per registrar, so each type here must appear
        // a single time.
        registrar.playToServer(
                StoneNoseUsePayload.TYPE,
                StoneNoseUsePayload.CODEC,
                StoneNoseUsePayload.getPayloadHandler()
        );
    }
}
