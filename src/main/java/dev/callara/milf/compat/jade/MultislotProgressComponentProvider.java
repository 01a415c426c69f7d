/*
 * Builds Jade progress bars for block entities that track progress in several slots at once. On
 * the server side, getGroups reads each slot's progress into a list of tags. On the client side,
 * getClientGroups decodes those tags into progress views in the same order.
 */
package dev.callara.milf.compat.jade;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.MultislotProgressProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.Accessor;
import snownee.jade.api.view.ClientViewGroup;
import snownee.jade.api.view.IClientExtensionProvider;
import snownee.jade.api.view.IServerExtensionProvider;
import snownee.jade.api.view.ProgressView;
import snownee.jade.api.view.ViewGroup;

public abstract sealed class MultislotProgressComponentProvider<S, C> implements IServerExtensionProvider<S>, IClientExtensionProvider<S, C> permits MultislotProgressComponentProvider.Progress {
    @Override
    public ResourceLocation getUid() {
        return MILostFavor.locate("progress");
    }

    public static final class Progress extends MultislotProgressComponentProvider<CompoundTag, ProgressView> {
        @Override
        public List<ViewGroup<CompoundTag>> getGroups(Accessor<?> accessor) {
            // Targets that are not multislot progress providers yield no groups, so no bar is
            // added for them.
            if (accessor.getTarget() instanceof MultislotProgressProvider progressProvider) {
                var progressData = new ViewGroup<CompoundTag>(new ArrayList<>());

                boolean isEmpty = true;

                // Slots at zero progress are skipped, so three slots holding 0, 0.4 and 0 give a
                // single bar for the middle slot.
                for (var i = 0; i < progressProvider.getProgressSlots(); i++) {
                    var progress = progressProvider.getCurrentProgress(i);

                    if (progress > 0) {
                        progressData.views.add(ProgressView.create(progress));
                        isEmpty = false;
                    }

                }

                // When every slot is at zero, no group is returned rather than an empty one, so
                // nothing is drawn.
                return isEmpty ? List.of() : List.of(progressData);
            } else {
                return List.of();
            }
        }

        @Override
        public List<ClientViewGroup<ProgressView>> getClientGroups(Accessor<?> accessor, List<ViewGroup<CompoundTag>> list) {
            // Each stored tag is decoded back into a progress view, keeping the order in which the
            // slots were added on the server.
            return ClientViewGroup.map(list, ProgressView::read, null);
        }
    }
}
