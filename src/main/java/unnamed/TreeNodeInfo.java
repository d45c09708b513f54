/*
 * Value holder for one tree node whose fields are all final: its id, depth level, whether it has
 * children, its own visibility and whether it is expanded. toString prints all five.
 */
package unnamed;

public final class TreeNodeInfo<T> {
    public final T id;
    public final int level;
    /**
     * visible is read only by toString.
     */
    private final boolean withChildren, visible;// The visibility of this item itself

    public final boolean expanded;

    public TreeNodeInfo(T id, int level, boolean withChildren, boolean visible, boolean expanded) {
        this.id = id;
        this.level = level;
        this.withChildren = withChildren;
        this.visible = visible;
        this.expanded = expanded;
    }

    public final boolean hasChildren() {
        return withChildren;
    }

    @Override
    public final String toString() {
        return "TreeNodeInfo [id=" + id + ", level=" + level + ", withChildren=" + withChildren
                + ", visible=" + visible + ", expanded=" + expanded + "]";
    }
}
