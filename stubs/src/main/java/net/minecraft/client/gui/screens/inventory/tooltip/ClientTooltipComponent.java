// Stand-in for Minecraft's ClientTooltipComponent: one part of a tooltip as the client draws it; a text line keeps its text.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedCharSequence text) { return new ClientTextTooltip(text); }

    record ClientTextTooltip(FormattedCharSequence text) implements ClientTooltipComponent {
    }
}
