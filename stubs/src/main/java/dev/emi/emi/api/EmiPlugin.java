// Stand-in for EMI's EmiPlugin: a mod's plugin, called when EMI loads its recipes.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
