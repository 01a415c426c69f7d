package dev.callara.milf.compat.jade;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.ProgressProvider;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.Accessor;
import snownee.jade.api.view.ClientViewGroup;
import snownee.jade.api.view.IClientExtensionProvider;
import snownee.jade.api.view.IServerExtensionProvider;
import snownee.jade.api.view.ProgressView;
import snownee.jade.api.view.ViewGroup;

/**
 * One progress bar for a block entity that reports a single progress value; the multislot
 * provider is its sibling for block entities with a value per slot.
 */
public abstract sealed class ProgressComponentProvider<S, C> implements IServerExtensionProvider<S>, IClientExtensionProvider<S, C> permits ProgressComponentProvider.Progress {
    @Override
    public ResourceLocation getUid() {
        return MILostFavor.locate("progress");
    }

    public static final class Progress extends ProgressComponentProvider<CompoundTag, ProgressView> {
        @Override
        public List<ViewGroup<CompoundTag>> getGroups(Accessor<?> accessor) {
            // No bar while nothing is in progress, as for an idle multislot block.
            if (accessor.getTarget() instanceof ProgressProvider progressProvider && progressProvider.getCurrentProgress() > 0) {
                return List.of(new ViewGroup<>(List.of(ProgressView.create(progressProvider.getCurrentProgress()))));
            }
            return List.of();
        }

        @Override
        public List<ClientViewGroup<ProgressView>> getClientGroups(Accessor<?> accessor, List<ViewGroup<CompoundTag>> list) {
            return ClientViewGroup.map(list, ProgressView::read, null);
        }
    }
}
