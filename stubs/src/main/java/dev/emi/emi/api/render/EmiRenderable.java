// Stand-in for EMI's EmiRenderable: something drawn as an icon (a category's); drawing is not modelled here.
package dev.emi.emi.api.render;

public interface EmiRenderable {
}
