// Stand-in for Jade's ClientViewGroup: one group of views the client shows; map reads each server view of each group.
package snownee.jade.api.view;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class ClientViewGroup<T> {
    public final List<T> views;

    public ClientViewGroup(List<T> views) { this.views = views; }

    public static <IN, OUT> List<ClientViewGroup<OUT>> map(List<ViewGroup<IN>> groups, Function<IN, OUT> reader, BiConsumer<ViewGroup<IN>, ClientViewGroup<OUT>> setter) {
        return groups.stream().map(group -> {
            ClientViewGroup<OUT> clientGroup = new ClientViewGroup<>(group.views.stream().map(reader).toList());
            if (setter != null) setter.accept(group, clientGroup);
            return clientGroup;
        }).toList();
    }
}
