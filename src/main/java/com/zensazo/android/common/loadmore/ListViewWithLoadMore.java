/*
 * ListView that keeps a LoadMoreView footer and asks an OnLoadMoreListener for more rows when the
 * list reaches its end or the footer is tapped. It registers itself as its own scroll listener and
 * forwards events to any client listener. The footer's loading state, set through setLoading,
 * stops requests from repeating while one is pending, and tracked header views get no context
 * menu.
 */
package com.zensazo.android.common.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.WeakHashMap;

public class ListViewWithLoadMore extends ListView implements AbsListView.OnScrollListener {

    private static final Object PLACEHOLDER = new Object();

    private OnScrollListener scrollListener;
    private OnLoadMoreListener loadMoreListener;
    private LoadMoreView footerView;
    private boolean loadMoreEnabled = true;
    /**
     * Weak keys let dropped header views be collected; only the key set is read, so every value is
     * the shared placeholder.
     */
    private WeakHashMap<View, Object> headerViews = new WeakHashMap<View, Object>();

    public ListViewWithLoadMore(Context context) {
        super(context);

        installScrollListener();
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);

        installScrollListener();
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        installScrollListener();
    }

    private void installScrollListener() {

        // Goes to super because the override below only stores the listener, which is how a client
        // listener is chained behind this one.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {

        // Adding the footer before super.setAdapter makes ListView wrap the adapter in a
        // HeaderViewListAdapter; passing false leaves the footer in its load-more state.
        if (getLoadMoreView() == null) {
            setLoading(false);
        }
        super.setAdapter(adapter);
    }

    private void resetFooterView() {

        LoadMoreView footerView = getLoadMoreView();
        if (footerView != null) {
            ListAdapter adapter = getAdapter();
            // A wrapped or absent adapter allows direct removal; otherwise the adapter is detached
            // and reattached around it. Afterwards footerView is null, so the next setLoading or
            // setAdapter inflates a fresh footer.
            if (adapter == null || adapter instanceof HeaderViewListAdapter) {
                dropFooterView(footerView);
            } else {
                setAdapter(null);
                dropFooterView(footerView);
                setAdapter(adapter);
            }
        }
    }

    private void dropFooterView(LoadMoreView footerView) {
        removeFooterView(footerView);
        this.footerView = null;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {

        this.scrollListener = listener;
    }

    protected final void notifyLoadMore() {

        LoadMoreView footerView = getLoadMoreView();
        // Skipping while the footer shows progress keeps the repeated onScroll calls at the bottom
        // from requesting again; until setLoading(true) is called, each such call fires the
        // listener.
        if (footerView != null && !footerView.isLoading()) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    public void setLoading(boolean loading) {

        LoadMoreView footerView = getLoadMoreView();
        if (footerView == null) {
            footerView = LoadMoreView.inflate(LayoutInflater.from(getContext()));
            if (getLoadMoreView() != null) {
                resetFooterView();
            }
            this.footerView = footerView;
            addFooterView(footerView);

            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {

                    notifyLoadMore();
                }
            });
            // A new footer starts loading, so the branches below switch it only when the requested
            // state differs; setLoading(false) on a fresh footer flips it to the load-more text.
            footerView.setLoading(true);
        }

        if (loading) {
            if (!isFooterLoading()) {
                getLoadMoreView().setLoading(loading);
            }
        } else {
            if (isFooterLoading()) {
                getLoadMoreView().setLoading(loading);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        // Totals include header and footer rows, so with 10 rows in all, first 8 and 2 visible
        // gives 10 >= 10; the check holds whenever the last row is on screen.
        boolean nearBottom = firstVisibleItem + visibleItemCount >= totalItemCount;
        if (loadMoreEnabled && nearBottom) {
            notifyLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {

        super.addHeaderView(v, data, isSelectable);
        headerViews.put(v, PLACEHOLDER);
    }

    public LoadMoreView getLoadMoreView() {

        return footerView;
    }

    private boolean isFooterLoading() {

        LoadMoreView footerView = getLoadMoreView();
        return footerView != null && footerView.isLoading();
    }

    public final void setLoadMoreEnabled(boolean enabled) {

        this.loadMoreEnabled = enabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {

        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {

        boolean isOnHeaderView = false;
        for (View headerView : headerViews.keySet()) {
            // findViewById returns the view itself when ids match, so a directly pressed header
            // counts too; returning false suppresses the menu for anything inside a header.
            if (headerView.findViewById(originalView.getId()) == originalView) {
                isOnHeaderView = true;
                break;
            }
        }
        if (isOnHeaderView) {
            return false;
        }

        return super.showContextMenuForChild(originalView);
    }

    public final void resetLoadMore() {
        resetFooterView();
    }
}
