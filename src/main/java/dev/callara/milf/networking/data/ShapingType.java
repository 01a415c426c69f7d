/*
 * Lists the shaping kinds, each with a fixed integer id, so a kind can be sent over the network as
 * a number.
 */
package dev.callara.milf.networking.data;

import java.util.function.IntFunction;

import net.minecraft.util.ByIdMap;

public enum ShapingType {
    CHISEL(0),
    POTTERY(1);

    private final int id;
    /**
     * An id outside the range decodes to the id-0 kind, CHISEL.
     */
    public static final IntFunction<ShapingType> BY_ID = ByIdMap.continuous(ShapingType::getId, values(), ByIdMap.OutOfBoundsStrategy.ZERO);


    ShapingType(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
