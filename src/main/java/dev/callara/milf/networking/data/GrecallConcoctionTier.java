/*
 * Lists the concoction tiers, each with a fixed integer id, so a tier can be sent over the network
 * as a number.
 */
package dev.callara.milf.networking.data;

import java.util.function.IntFunction;

import net.minecraft.util.ByIdMap;

public enum GrecallConcoctionTier {
    T1(0),
    T2(1);

    private final int id;
    /**
     * An id outside the range decodes to the id-0 tier, T1.
     */
    public static final IntFunction<GrecallConcoctionTier> BY_ID = ByIdMap.continuous(GrecallConcoctionTier::getId, values(), ByIdMap.OutOfBoundsStrategy.ZERO);


    GrecallConcoctionTier(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
