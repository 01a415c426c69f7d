// Stand-in for Minecraft's DeltaTracker: how far the current frame is between two game ticks.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    /** The client's frame timer; the host sets the partial tick of the frame it renders. */
    final class Timer implements DeltaTracker {
        private float partialTick = 1;

        public void setPartialTick(float partialTick) { this.partialTick = partialTick; }

        @Override public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
    }
}
