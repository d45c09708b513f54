/*
 * Abstract list adapter base that exposes a tree state manager and a placeholder holder for
 * subclasses to use.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.zensazo.android.common.ui.treeview.TreeStateManager;

public abstract class TreeListAdapter<T> extends BaseAdapter implements ListAdapter {
    public TreeStateManager<T> stateManager;

    public Holder placeholder;

    public static abstract class Holder {
    }
}
