// Stand-in for Jade's IWailaClientRegistration: client-side progress providers, found by the uid of the server data.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import snownee.jade.api.view.IClientExtensionProvider;
import snownee.jade.api.view.ProgressView;

public interface IWailaClientRegistration {
    void registerProgressClient(IClientExtensionProvider<CompoundTag, ProgressView> provider);
}
