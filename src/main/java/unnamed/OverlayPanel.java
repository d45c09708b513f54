/*
 * Base for panels tied to a root view. Subclasses fill contentView and container, and isVisible is
 * false until contentView is set and VISIBLE.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 依赖rootView的Panel抽象
 */
public abstract class OverlayPanel {

    protected View contentView;
    protected ViewGroup container;
    protected View rootView;

    public OverlayPanel(View rootView) {
        this.rootView = rootView;
    }

    public final boolean isVisible() {
        return this.contentView != null && this.contentView.getVisibility() == View.VISIBLE;
    }

}
