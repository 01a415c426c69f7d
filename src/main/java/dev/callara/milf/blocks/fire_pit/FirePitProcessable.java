/*
 * Declares a single hook, firePitTick, with no arguments or result.
 */
package dev.callara.milf.blocks.fire_pit;

/**
 * Interface for items that can be processed in a fire pit
 */
public interface FirePitProcessable {
    void firePitTick();
}
