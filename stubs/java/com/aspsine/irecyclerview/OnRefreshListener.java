// Stand-in for com.aspsine:irecyclerview: the pull-to-refresh callback.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
