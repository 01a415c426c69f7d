// Stand-in for Mojang's ByteBufferBuilder: the memory a BufferBuilder writes into. Here it only keeps its size and open state.
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder implements AutoCloseable {
    public final int capacity;
    private boolean closed;

    public ByteBufferBuilder(int capacity) { this.capacity = capacity; }

    @Override public void close() { closed = true; }
}
