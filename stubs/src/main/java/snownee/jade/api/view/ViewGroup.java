// Stand-in for Jade's ViewGroup: one group of view data, as sent from the server.
package snownee.jade.api.view;

import java.util.List;

public class ViewGroup<T> {
    public final List<T> views;

    public ViewGroup(List<T> views) { this.views = views; }
}
