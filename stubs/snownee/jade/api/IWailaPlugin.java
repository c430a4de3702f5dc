// Stand-in for Jade's snownee.jade.api.IWailaPlugin (plain, for the mod's build and runs).
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {}

    default void registerClient(IWailaClientRegistration registration) {}
}
