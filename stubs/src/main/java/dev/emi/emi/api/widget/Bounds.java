// Stand-in for EMI's Bounds: a widget's rectangle within its recipe.
package dev.emi.emi.api.widget;

public record Bounds(int x, int y, int width, int height) {
}
