/*
 * Lets a block entity say whether it can be lit and whether it burns now, and be set alight.
 */
package dev.callara.milf.blocks;

public interface FlammableBlockEntity {
    boolean canBeIgnited();

    boolean isLit();

    void ignite();
}
