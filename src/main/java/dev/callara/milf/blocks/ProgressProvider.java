package dev.callara.milf.blocks;

/**
 * A block entity that reports how far its current work has come, from 0 to 1.
 */
public interface ProgressProvider {
    float getCurrentProgress();
}
