/*
 * Base list adapter that lays out header views, then data items, then footer views in one position
 * space. getCount sums the three parts. getView returns headers and footers as stored, and it
 * builds or reuses data rows through createContentView, getItemViewId and bindView, which
 * subclasses supply. Header and footer positions report themselves as disabled.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter2<T> extends BaseAdapter {

    private List<View> headerViews, footerViews;
    protected LayoutInflater inflater;
    public List<T> data = new ArrayList<T>();

    protected Context context;

    public HeaderFooterAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        headerViews = new ArrayList<View>();
        footerViews = new ArrayList<View>();
    }

    public void addHeaderView(View view) {
        // Duplicates are ignored, so a view is listed at most once.
        if (!headerViews.contains(view))
            headerViews.add(view);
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

    public final int getDataCount() {
        return data.size();
    }

    private int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * Only adds to the end of the list; the list view refreshes after notifyDataSetChanged is
     * called.
     */
    public final void appendData(List<T> appendData) {
        data.addAll(appendData);
    }

    // override adapter
    // item view
    @Override
    public int getCount() {
        return getDataCount() + getHeaderCount() + footerViews.size();
    }

    @Override
    public T getItem(int position) {
        // Shifts past the headers: with 2 headers, position 2 is data index 0.
        return data.get(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        // Ids are the raw positions, so they shift when headers or data change.
        return position;
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getDataCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isHeaderPosition(position)) {
            return headerViews.get(position);
        }

        if (isFooterPosition(position)) {
            // With 2 headers and 3 data items, position 5 is footer index 0.
            return footerViews.get(position - getHeaderCount() - getDataCount());
        }

        View view = convertView;

        // Only a view carrying the item id is reused, so a recycled view with another id is
        // replaced rather than bound as a data row.
        if (view == null || getItemViewId() != view.getId()) {
            view = createContentView();
            view.setId(getItemViewId());
        }

        bindView(position, view);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        if (isHeaderPosition(position)) {
            return false;
        }

        if (isFooterPosition(position)) {
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * user define item view
     */
    protected abstract View createContentView();

    /**
     * user bind the view
     */
    protected abstract void bindView(int position, View convertView);

    /**
     * user define the convertView id
     */
    protected abstract int getItemViewId();
}
