/*
 * Adapter base that orders positions as all header views, then the data items, then all footer
 * views, so a subclass only creates and binds item rows. Header and footer views are returned as
 * they are and reported as disabled. Item rows are recycled when convertView carries the id from
 * getViewId. Example: 2 headers, 3 items and 1 footer give a count of 6, with positions 2 to 4 as
 * items and position 5 as footer 0.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A base adapter which displays headers and footers
 * along with common items.
 */
public abstract class HeaderFooterAdapter<T> extends BaseAdapter {

    /**
     * Private list filled by setItems. The caller's list itself is not kept.
     */
    private List<T> items = new ArrayList<T>();

    private List<View> headerViews;
    private List<View> footerViews;
    protected Context context;
    protected LayoutInflater inflater;

    public HeaderFooterAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        headerViews = new ArrayList<View>();
        footerViews = new ArrayList<View>();
    }

    public void addHeaderView(View view) {
        // A view already in the list is ignored, so adding it twice does not show it twice.
        if (!headerViews.contains(view)) {
            headerViews.add(view);
        }
    }

    public void addFooterView(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
        }
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

    public final void setItems(List<T> newItems) {
        items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    private int getItemCount() {
        return items.size();
    }

    private int getHeaderCount() {
        return headerViews.size();
    }

    @Override
    public int getCount() {
        return getItemCount() + getHeaderCount() + footerViews.size();
    }

    @Override
    public T getItem(int position) {
        // Valid only for item positions. Header positions give a negative index, and footer
        // positions give one at or past the end.
        return items.get(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getItemCount() + getHeaderCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (isHeaderPosition(position)) {
            view = headerViews.get(position);
        } else if (isFooterPosition(position)) {
            view = footerViews.get(position - getHeaderCount() - getItemCount());
        } else {
            // A recycled view is reused only when its id matches getViewId, so a header or footer
            // handed back as convertView is never rebound as an item.
            if (convertView == null || getViewId() != convertView.getId()) {
                view = createView();
                view.setId(getViewId());
            } else {
                view = convertView;
            }
            // bindView receives the adapter position, headers included. Subclasses reach the item
            // through getItem(position), which subtracts the header count.
            bindView(position, view);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        if (isHeaderPosition(position)) {
            return false;
        } else if (isFooterPosition(position)) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    protected abstract int getViewId();

    protected abstract void bindView(int position, View view);

    protected abstract View createView();

}
