// Stand-in for Jade's Accessor: what the player looks at (here the block entity), as the host builds it on each side.
package snownee.jade.api;

public class Accessor<T> {
    private final Object target;

    public Accessor(Object target) { this.target = target; }

    public Object getTarget() { return target; }
}
