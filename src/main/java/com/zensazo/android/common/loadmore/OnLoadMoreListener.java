package com.zensazo.android.common.loadmore;

/** Told when a list scrolled to its end and wants the next page. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
