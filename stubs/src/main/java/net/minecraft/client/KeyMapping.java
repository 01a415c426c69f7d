// Stand-in for Minecraft's KeyMapping: a named key binding and whether it is held; the host sets it down and up.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean down;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public boolean isDown() { return down; }

    public void setDown(boolean down) { this.down = down; }
}
