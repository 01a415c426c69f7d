/*
 * Registers every server-to-client payload under the same version "1" used for the
 * client-to-server registrar, pairing each payload type with its codec and the handler from its
 * getPayloadHandler.
 */
package dev.callara.milf.networking;

import dev.callara.milf.networking.payloads.DepositsScanPayload;
import dev.callara.milf.networking.payloads.GravesUpdateResponsePayload;
import dev.callara.milf.networking.payloads.GrecallConcoctionRequestPayload;
import dev.callara.milf.networking.payloads.NotificationPayload;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class MILFS2CPackets {

    public static void register(RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(
                NotificationPayload.TYPE,
                NotificationPayload.CODEC,
                NotificationPayload.getPayloadHandler()
        );
        // This is what GrecallConcoctionT1Item sends through ClientRequestsManager.sendRequest;
        // registering it here lets the client decode and handle it.
        registrar.playToClient(
                GrecallConcoctionRequestPayload.TYPE,
                GrecallConcoctionRequestPayload.CODEC,
                GrecallConcoctionRequestPayload.getPayloadHandler()
        );
        // The reply to GravesUpdateRequestPayload, which is registered in the other direction in
        // MILFC2SPackets.
        registrar.playToClient(
                GravesUpdateResponsePayload.TYPE,
                GravesUpdateResponsePayload.CODEC,
                GravesUpdateResponsePayload.getPayloadHandler()
        );
        registrar.playToClient(
                DepositsScanPayload.TYPE,
                DepositsScanPayload.CODEC,
                DepositsScanPayload.getPayloadHandler()
        );
    }
}
