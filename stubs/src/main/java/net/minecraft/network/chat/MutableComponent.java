// Stand-in for Minecraft's MutableComponent: literal text or a translation key with arguments,
// plus appended siblings and ChatFormatting styles (kept, but not part of getString).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> styles = new ArrayList<>();

    // Exactly one of text and key is non-null.
    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args.clone();
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        if (key == null) {
            sb.append(text);
        } else {
            sb.append(key);
            if (args.length > 0) {
                sb.append('(');
                for (int i = 0; i < args.length; i++) {
                    if (i > 0) sb.append(", ");
                    sb.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
                }
                sb.append(')');
            }
        }
        for (Component sibling : siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof MutableComponent m && Objects.equals(text, m.text)
                && Objects.equals(key, m.key) && Arrays.equals(args, m.args)
                && siblings.equals(m.siblings) && styles.equals(m.styles));
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), siblings, styles);
    }

    @Override
    public String toString() {
        // Plain text only; Minecraft's MutableComponent prints a debug form with its contents,
        // style and siblings.
        return getString();
    }
}
