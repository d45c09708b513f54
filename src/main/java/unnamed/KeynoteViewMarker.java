/*
 * Declares an empty view contract that only extends BaseView.
 */
package unnamed;

/**
 * KeynoteViewMarker
 * 空的标记接口
 */

public interface KeynoteViewMarker {

    public interface KeynoteViewContract extends BaseView {
    }
}
