package unnamed;

import android.view.View;

/**
 * Implementations supply the view and the exposure rule.
 */
public interface ExposableItem {

    // get exposable view
    View getView();

    // if item should be notified to get exposed
    boolean shouldExpose();

    // things that should be done when item's exposed
    void onExposed();
}
