/*
 * Registers one NeoForge data attachment type, recall_concoction, under the "milf" namespace
 * through a deferred register whose entry is filled only after register hooks it onto the mod
 * event bus.
 */
package dev.callara.milf.registries;

import dev.callara.milf.items.recall_concoction.RecallConcoctionAttachmentType;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class MILFAttachmentTypes {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "milf");

    /**
     * The supplier hands back the static ATTACHMENT_TYPE field, so the holder resolves to that
     * object.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<RecallConcoctionAttachmentType>> RECALL_CONCOCTION = ATTACHMENT_TYPES.register("recall_concoction", () -> RecallConcoctionAttachmentType.ATTACHMENT_TYPE);

    /**
     * Must be called on the mod bus early, before registry events fire, or the holder stays empty.
     */
    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
