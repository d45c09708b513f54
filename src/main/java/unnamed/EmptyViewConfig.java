/*
 * Holds the empty view id taken from ResourceIds7.ViewIds.
 */
package unnamed;

public final class EmptyViewConfig extends ViewUtils {

    private static final int emptyViewId = ResourceIds7.ViewIds.ytkui_empty_view;

}
