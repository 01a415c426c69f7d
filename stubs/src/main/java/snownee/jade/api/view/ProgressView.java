// Stand-in for Jade's ProgressView: a progress bar; the server sends it as a tag holding the fraction done.
package snownee.jade.api.view;

import net.minecraft.nbt.CompoundTag;

public class ProgressView {
    public final float progress;

    private ProgressView(float progress) { this.progress = progress; }

    public static CompoundTag create(float progress) {
        CompoundTag tag = new CompoundTag();
        tag.putFloat("progress", progress);
        return tag;
    }

    public static ProgressView read(CompoundTag tag) { return new ProgressView(tag.getFloat("progress")); }
}
