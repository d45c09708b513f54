/*
 * Declares the online count view, which can be shown and given a count.
 */
package unnamed;

public interface OnlineCountContract {
    interface OnlineCountView extends BaseView {
        void show();

        void setOnlineCount(final int count);
    }
}
