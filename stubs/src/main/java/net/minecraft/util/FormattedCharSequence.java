// Stand-in for Minecraft's FormattedCharSequence: text laid out for drawing; the stand-in keeps the plain text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
