/*
 * Draws numbers from a small digit sprite sheet instead of the font, tinted by a packed ARGB
 * color. Flags set through chained calls before rendering decide how format turns a number into
 * text. Whole values get no decimals and others get two, then the text can keep only the part from
 * the point on, only the digits after the point, or only the part before it. render maps each
 * character to a sprite cell and advances the x position, and when centred it shifts left by half
 * of getWidth.
 */
package dev.callara.milf.client.render_stuff;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.callara.milf.MILostFavor;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class GenericNumberTextWidget {

    protected static final ResourceLocation NUMBERS_SPRITE = MILostFavor.locate("numbers_sprite");

    /**
     * Packed as ARGB with alpha in the top byte, so an opaque color needs 0xFF there; 0xFFFFFF
     * alone gives alpha 0.
     */
    protected final int color;
    protected boolean stripIntegerPart = false;
    protected boolean stripDecimalPart = false;
    protected boolean onlyPercentages = false;
    protected boolean isCentered = false;

    public GenericNumberTextWidget(int color) {
        this.color = color;
    }

    public GenericNumberTextWidget stripIntegerPart() {
        this.stripIntegerPart = true;
        return this;
    }

    public GenericNumberTextWidget stripDecimalPart() {
        this.stripDecimalPart = true;
        return this;
    }

    public GenericNumberTextWidget onlyPercentages() {
        this.onlyPercentages = true;
        return this;
    }

    public GenericNumberTextWidget centered() {
        this.isCentered = true;
        return this;
    }

    /**
     * Pixel width estimate, used only to centre the text.
     */
    private int getWidth(Number number) {
        String numberString = format(number);
        if (stripIntegerPart) {
            numberString = numberString.substring(Math.max(numberString.indexOf('.'), 0));
        }
        else if (onlyPercentages) {
            numberString = numberString.substring(numberString.indexOf('.') + 1);
        }
        return numberString.length() * 4;
    }

    protected String format(Number number) {
        double value = number.doubleValue();
        String numberString;
        // 5.0 gives "5" and 3.14159 gives "3.14". 2.999 is not whole, so it gives "3.00".
        // Locale.ROOT keeps the '.' separator that the later steps search for.
        if (value == Math.rint(value)) {
            numberString = String.format(Locale.ROOT, "%.0f", value);
        } else {
            numberString = String.format(Locale.ROOT, "%.2f", value);
        }
        // Only one option applies, in this order. "3.14" becomes ".14" or "14". For "5",
        // stripIntegerPart and onlyPercentages find no point and keep "5" whole.
        if (stripIntegerPart) {
            numberString = numberString.substring(Math.max(numberString.indexOf('.'), 0));
        }
        else if (onlyPercentages) {
            numberString = numberString.substring(numberString.indexOf('.') + 1);
        }
        else if (stripDecimalPart) {
            // Whole values are formatted without a point, so the guard leaves them unchanged.
            if (numberString.contains(".")) {
                numberString = numberString.substring(0, numberString.indexOf('.'));
            }
        }
        return numberString;
    }

    public void render(int x, int y, GuiGraphics guiGraphics, float deltaPartialTick, Number number) {
        String numberString = format(number);
        float drawX = isCentered ? x - (getWidth(number) / 2F) : x;
        // Unpacks the ARGB channels into 0-1 floats for setColor.
        float r = ((color >> 16) & 0xFF) / 255F;
        float g = ((color >> 8) & 0xFF) / 255F;
        float b = (color & 0xFF) / 255F;
        float a = ((color >> 24) & 0xFF) / 255F;
        // The tint applies to every blit that follows, which is why it is reset to white at the
        // end.
        guiGraphics.setColor(r, g, b, a);
        PoseStack poseStack = guiGraphics.pose();
        for (int i = 0; i < numberString.length(); i++) {
            char c = numberString.charAt(i);
            // Sprite sheet order: 1-9, then 0, then '.'
            int index;
            if (c == '.') {
                index = 10;
            }
            else if (c >= '1' && c <= '9') {
                // '1' maps to cell 0 and '9' to cell 8.
                index = c - '1';
            }
            else if (c == '0') {
                index = 9;
            }
            else continue;
            poseStack.pushPose();
            poseStack.translate(drawX, y, 0F);
            // Cells sit 4 px apart starting at x 1 on a 45x7 sheet (11 cells); '0' reads from u =
            // 37 and '.' from u = 41, each 3x5 px.
            int u = 1 + index * 4;
            guiGraphics.blitSprite(NUMBERS_SPRITE, 45, 7, u, 1, 0, 0, 3, 5);
            // Digits advance 4 px (3 px glyph plus a 1 px gap) and the point advances 3 px.
            drawX += c == '.' ? 3 : 4;
            poseStack.popPose();
        }
        guiGraphics.setColor(1F, 1F, 1F, 1F);
    }
}
