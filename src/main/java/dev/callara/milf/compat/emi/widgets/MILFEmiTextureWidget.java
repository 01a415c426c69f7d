package dev.callara.milf.compat.emi.widgets;

import dev.emi.emi.api.widget.TextureWidget;

/**
 * Draws a whole EmiTexture with its top left corner at x, y.
 */
public class MILFEmiTextureWidget extends TextureWidget {
    public MILFEmiTextureWidget(EmiTexture texture, int x, int y) {
        super(texture.texture, x, y, texture.width, texture.height, 0, 0, texture.width, texture.height, texture.width, texture.height);
    }
}
