// Stand-in for Minecraft's Component: chat/tooltip text. There is no language file, so a
// translatable component reads as its key, followed by its arguments in parentheses if it has any.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** The full plain text: this component's own text followed by its siblings'. */
    String getString();

    default net.minecraft.util.FormattedCharSequence getVisualOrderText() { return new net.minecraft.util.FormattedCharSequence(getString()); }
}
