// Stand-in for Jade's IWailaPlugin: a mod's plugin, registering server-side providers and client-side ones.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}
