package dev.callara.milf.blocks;

/**
 * A block entity whose slots each work on their own, reporting each slot's progress from 0 to 1.
 */
public interface MultislotProgressProvider {
    float getCurrentProgress(int slot);

    float getProgressSlots();
}
