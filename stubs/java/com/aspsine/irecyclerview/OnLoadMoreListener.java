// Stand-in for com.aspsine:irecyclerview: the load-more callback, called when the list is scrolled to its end.
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
